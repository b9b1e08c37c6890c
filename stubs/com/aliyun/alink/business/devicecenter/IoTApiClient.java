// Stand-in for the vendor IoT SDK's internal API client of the device center: sends through the
// in-memory cloud, answers on the main looper, and drops the answer of a cancelled request.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class IoTApiClient {
    private static final IoTApiClient INSTANCE = new IoTApiClient();

    private final Set<IoTRequest> cancelled = Collections.synchronizedSet(
        Collections.newSetFromMap(new WeakHashMap<IoTRequest, Boolean>()));

    public static IoTApiClient getInstance() {
        return INSTANCE;
    }

    /** Returns the request as the handle to cancel it with. */
    public IoTRequest send(final IoTRequest request, final IoTCallback callback) {
        final IoTResponse response = IoTCloud.get().handle(request);
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled.remove(request) && callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
        return request;
    }

    public void cancel(IoTRequest request) {
        if (request != null) {
            cancelled.add(request);
        }
    }

    public String toJson(Object o) {
        return String.valueOf(o);
    }

    public String toDebugString(IoTResponse response) {
        return response == null ? "null"
            : "code=" + response.getCode() + ", msg=" + response.getLocalizedMsg() + ", data=" + response.getData();
    }
}

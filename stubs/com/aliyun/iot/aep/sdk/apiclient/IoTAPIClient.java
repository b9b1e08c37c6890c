// Stand-in for the vendor IoT SDK's API gateway client: hands each request to the in-memory cloud
// (IoTCloud) and delivers its answer on the main looper, as a response arrives from the network.
package com.aliyun.iot.aep.sdk.apiclient;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

public class IoTAPIClient {

    public void send(final IoTRequest request, final IoTCallback callback) {
        final IoTResponse response = IoTCloud.get().handle(request);
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResponse(request, response);
                }
            }
        });
    }
}

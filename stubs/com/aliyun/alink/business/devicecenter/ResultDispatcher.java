// Stand-in for the vendor IoT SDK's result dispatcher: delivers a result to its callback on the main looper.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

public class ResultDispatcher {
    private static final ResultDispatcher INSTANCE = new ResultDispatcher();

    public static ResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(final ResultBuilder result) {
        if (result == null || result.callback == null) {
            return;
        }
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                result.callback.onResult(result.success, result.deviceInfo, result.error);
            }
        });
    }
}

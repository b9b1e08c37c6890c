// Stand-in for the vendor IoT SDK's provisioning result: who to tell, success, device or error.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public class ResultBuilder {
    ConfigCallback callback;
    boolean success;
    DCErrorCode error;
    DeviceInfo deviceInfo;
    /** Whether the run is over with this result; failures of the cloud request say false. */
    boolean finished = true;

    public ResultBuilder callback(ConfigCallback callback) { this.callback = callback; return this; }

    public ResultBuilder success(boolean success) { this.success = success; return this; }

    public ResultBuilder error(DCErrorCode error) { this.error = error; return this; }

    public ResultBuilder deviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; return this; }

    public ResultBuilder finished(boolean finished) { this.finished = finished; return this; }
}

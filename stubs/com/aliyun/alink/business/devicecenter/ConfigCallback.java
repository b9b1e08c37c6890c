// Stand-in for the vendor IoT SDK's provisioning result callback.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;

public interface ConfigCallback {
    void onResult(boolean success, DeviceInfo deviceInfo, DCErrorCode error);
}

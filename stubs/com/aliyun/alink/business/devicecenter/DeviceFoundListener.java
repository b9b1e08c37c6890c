// Stand-in for the vendor IoT SDK's provisioned-device listener.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;

public interface DeviceFoundListener {
    void onDeviceFound(DeviceInfo deviceInfo);
}

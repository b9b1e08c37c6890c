// Stand-in for the vendor IoT SDK's discovery source contract.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;

public interface DeviceDiscovery {
    void startDiscovery(IDeviceDiscoveryListener listener);

    void stopDiscovery();
}

package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType;

import java.util.Objects;

/**
 * A device found nearby or in the cloud, with what it still needs ("need_bind" or "need_connect").
 * Two items for the same device (product key and device name) are equal.
 */
public class FoundDeviceListItem extends FoundDevice {
    public String deviceStatus;
    public DiscoveryType discoveryType;
    public DeviceInfo deviceInfo;

    public FoundDeviceListItem() {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FoundDeviceListItem)) return false;
        FoundDeviceListItem other = (FoundDeviceListItem) o;
        return Objects.equals(productKey, other.productKey) && Objects.equals(deviceName, other.deviceName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productKey, deviceName);
    }
}

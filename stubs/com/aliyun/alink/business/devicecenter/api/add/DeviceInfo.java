// Stand-in for the vendor IoT SDK's device-center device record (plain public fields).
package com.aliyun.alink.business.devicecenter.api.add;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String regProductKey;
    public String regDeviceName;
    public String token;
    /** The device's iotId. */
    public String id;
    public String linkType;

    @Override
    public String toString() {
        return "DeviceInfo{productKey=" + productKey + ", deviceName=" + deviceName + ", regProductKey=" + regProductKey
            + ", regDeviceName=" + regDeviceName + ", token=" + token + ", id=" + id + ", linkType=" + linkType + "}";
    }
}

// Stand-in for the vendor IoT SDK's zero-config parameters: the enrollee and the reg device that saw it.
package com.aliyun.alink.business.devicecenter;

public class ZeroConfigParams extends ConfigParams {
    public String productKey;
    public String deviceName;
    public String regProductKey;
    public String regDeviceName;
    public String token;

    @Override
    public String toString() {
        return "ZeroConfigParams{productKey=" + productKey + ", deviceName=" + deviceName + ", regProductKey="
            + regProductKey + ", regDeviceName=" + regDeviceName + ", token=" + token + "}";
    }
}

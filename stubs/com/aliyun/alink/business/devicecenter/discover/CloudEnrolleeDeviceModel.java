// Stand-in for the vendor IoT SDK's cloud enrollee record (plain public fields).
package com.aliyun.alink.business.devicecenter.discover;

public class CloudEnrolleeDeviceModel {
    public String enrolleeProductKey;
    public String enrolleeDeviceName;

    @Override
    public String toString() {
        return enrolleeProductKey + "/" + enrolleeDeviceName;
    }
}

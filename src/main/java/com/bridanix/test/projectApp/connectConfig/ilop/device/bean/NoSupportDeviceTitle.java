/*
 * Marker FoundDevice whose productKey and deviceName are both fixed to its class name.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

public class NoSupportDeviceTitle extends FoundDevice{
    public NoSupportDeviceTitle(){
        this.productKey = "NoSupportDeviceTitle";
        this.deviceName = "NoSupportDeviceTitle";
    }
}

/*
 * Marker FoundDevice whose productKey and deviceName are both fixed to its class name.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

public class SupportDeviceTitle extends FoundDevice{
    public SupportDeviceTitle(){
        this.productKey = "SupportDeviceTitle";
        this.deviceName = "SupportDeviceTitle";
    }
}

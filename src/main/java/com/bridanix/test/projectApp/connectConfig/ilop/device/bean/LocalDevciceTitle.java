/*
 * Marker FoundDevice whose productKey and deviceName are both fixed to its class name.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

public class LocalDevciceTitle extends FoundDevice{
    public LocalDevciceTitle(){
        this.productKey = "LocalDevciceTitle";
        this.deviceName = "LocalDevciceTitle";
    }
}

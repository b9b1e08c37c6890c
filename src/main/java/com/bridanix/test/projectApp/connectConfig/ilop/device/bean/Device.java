/*
 * Plain mutable holder for a device's pk, dn, net type, token and iotId.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

public class Device {
    public String pk;
    public String dn;
    public String netType;
    public String token;
    public String iotId;

    public Device() {

    }
}

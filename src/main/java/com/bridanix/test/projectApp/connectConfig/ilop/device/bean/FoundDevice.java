package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

/**
 * A row of the add-device list: a device (or a section title) known by product key and device name.
 */
public class FoundDevice {
    public String productKey;
    public String deviceName;

    public FoundDevice() {

    }
}

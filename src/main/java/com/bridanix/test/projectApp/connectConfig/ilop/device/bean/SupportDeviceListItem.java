/*
 * FoundDevice subtype that adds no fields or setup of its own.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bean;

public class SupportDeviceListItem extends FoundDevice {
    public SupportDeviceListItem() {

    }
}

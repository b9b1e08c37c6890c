package com.bridanix.test.data.dataClass;

/**
 * One row of a device's fixed type list: the shown name, a detail text and the name of its icon
 * drawable (looked up with ResUtil.getDrawableByName).
 */
public class DeviceDetailTypeBean {

    private String name;
    private String detail;
    private String icon;

    public DeviceDetailTypeBean(String name, String detail, String icon) {
        this.name = name;
        this.detail = detail;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }

    public String getIcon() {
        return icon;
    }
}

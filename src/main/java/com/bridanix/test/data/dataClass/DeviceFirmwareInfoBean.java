/*
 * Plain mutable holder with a getter and setter per field and no checks on the values.
 */
package com.bridanix.test.data.dataClass;

/**
 * A device's firmware and lifetime record; the times are epoch milliseconds.
 */
public class DeviceFirmwareInfoBean {
    private String firmwareVersion;
    /**
     * A boxed Long, so an absent activation time stays null, while the primitive gmtCreate and
     * gmtModified read as 0 when never set.
     */
    private Long activeTime;
    private long gmtCreate;
    private long gmtModified;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public Long getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(Long activeTime) {
        this.activeTime = activeTime;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }
}

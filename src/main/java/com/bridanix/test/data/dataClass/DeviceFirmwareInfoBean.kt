package com.bridanix.test.data.dataClass

/**
 * A device's firmware and lifetime record; the times are epoch milliseconds.
 */
class DeviceFirmwareInfoBean {
    var firmwareVersion: String? = null
    var activeTime: Long? = null
    var gmtCreate: Long = 0
    var gmtModified: Long = 0
}

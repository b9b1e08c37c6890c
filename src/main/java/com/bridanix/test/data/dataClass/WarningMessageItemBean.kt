package com.bridanix.test.data.dataClass

/**
 * A message of a device's log; gmtModified is epoch milliseconds.
 */
class WarningMessageItemBean {
    var body: String = ""
    var gmtModified: Long = 0
}

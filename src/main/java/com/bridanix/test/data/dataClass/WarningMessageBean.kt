package com.bridanix.test.data.dataClass

/**
 * One page of a device's message log.
 */
class WarningMessageBean {
    var count: Int = 0
    var data: List<WarningMessageItemBean> = ArrayList()
}

/*
 * Holds one new gateway's identifiers together with one sub-device's identifiers and an integer
 * status, all read-only.
 */
package com.bridanix.test.data.dataClass

data class AddSubInfoBean(
    val newGwProductKey:String,//新网关productKey
    val newGwDeviceName:String,//新网关deviceName
    val newGwIotId:String,//新网关Id
    val subDeviceName:String,//子设备的deviceName
    val subProductKey:String,//子设备的productKey
    val subIotId:String,//子设备的IotId
    val status:Int
)

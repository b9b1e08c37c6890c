/*
 * Mutable device record of room, identity and naming strings plus an Int isConnected.
 */
package com.bridanix.test.data.dataClass

/**
 * The connected extension below stores nothing; it reads and writes isConnected directly.
 */
class DevicesClass(
     var roomId: String, var roomName: String, var iotDeviceId: String,
     var iotDeviceName: String, var iotId: String, var productKey: String,
     var deviceName: String, var nodeType: String, var isConnected: Int,var nickName:String
)

/** isConnected in the setter form its callers use */
var DevicesClass.connected: Int
    get() = isConnected
    set(value) { isConnected = value }

/*
 * Wraps a reply code and message around one house's details: its project, creation time, position,
 * and lists of rooms and devices.
 */
package com.bridanix.test.data.ack

import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.data.dataClass.RoomClass

import java.util.ArrayList

/**
 * This is a plain class, unlike its data-class body, so instances get no generated equals, copy or
 * toString.
 */
class DeviceMessageAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val houseId: String,
        val houseName: String,
        val createTime:String,
        val projectId:String,
        val projectName:String,
        val position:String,
        val rooms:ArrayList<RoomClass>,
        val devices:ArrayList<DevicesClass>
        )
}

package com.bridanix.test.data.dataClass

//房间
class RoomClass(
    var roomId:String,
    var roomName:String,
    var createTime:String,
    var devices:ArrayList<DevicesClass>
)

/*
 * Loads a house's devices from the server, splits each room's devices into gateways and other
 * devices, and stores the rooms, the gateways and the position title in DataSingleCase before
 * notifying a GetGatewayListener. It also sends a request that binds one device to its room and
 * reports the outcome through an UpdateListener. Each request is keyed by its endpoint path:
 * cancelJob is called with that key before the request starts, and addJob records the new job
 * under it. Only a reply code of "0" counts as success; any other code, or the error callback,
 * goes to the listener's failure method with a message.
 */
package com.bridanix.test.projectApp.connectConfig.selectGateway

import android.util.Log

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.DeviceMessageAck
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.GlobalScope

class SelectGatewayModel  : ExtViewModel() {

    /**
     * The houseId is the only field in the request body; a successful reply is handed to
     * handleGatewayData, which decides between the success and no-gateway callbacks.
     */
    fun GetGatewayInfo(houseId : String, listener : GetGatewayListener) {

        val reqName = "engineering/v1/houseInfo/getDevicesInTheHouse"
        cancelJob(reqName)

        val body = RequestJsonBody.create { jsonObject ->
            jsonObject.put("houseId",houseId)
        }

        val job = requestOnUiThread(GlobalScope, {
            val ack = RetrofitHelper.webservice.getHousesDevicesOfInstaller(body)
            if (ack.code == "0") {
                handleGatewayData(ack,listener)
            }else{
                listener.getGatewayFailed(ack.message)
            }
        }, {
            listener.getGatewayFailed(it)
        })
        addJob(reqName,job)
    }

    /**
     * An empty room list reports getNoGateway and leaves DataSingleCase untouched. For example, a
     * room holding gateway G and light L ends with devices [L], while G goes into the shared
     * gateway list, and both are stamped with that room's name and id.
     */
    private fun handleGatewayData(ack : DeviceMessageAck , listener : GetGatewayListener){

        val rooms = ack.data.rooms

        if (rooms.size == 0){
            listener.getNoGateway()
        }else{
            val gatewayArray : ArrayList<DevicesClass> = ArrayList()
            for (r in 0 .. rooms.size-1){
                val devicesArray : List<DevicesClass> = rooms[r].devices
                val itemArray  = ArrayList<DevicesClass>()
                val roomName = rooms[r].roomName
                val roomId = rooms[r].roomId

                for (i in 0 .. devicesArray.size-1){
                    // The room is stamped onto every device before the split, so each gateway
                    // keeps the roomId that updateDeviceInfo later sends.
                    devicesArray[i].roomName = roomName
                    devicesArray[i].roomId = roomId
                    if (devicesArray[i].nodeType == "GATEWAY"){
                        gatewayArray.add(devicesArray[i])
                    }else{
                        itemArray.add(devicesArray[i])
                    }
                    // Every device is checked, gateways included, and the check runs after it has
                    // been stamped with its room.
                    isHaveSpecialDevice(devicesArray[i])

                }
                // This replaces the room's list in the reply object itself, so the rooms stored
                // below hold only non-gateway devices.
                rooms[r].devices = itemArray
            }
            // DataSingleCase is filled before getGatewaySuccess, so the listener reads the new
            // data.
            val roomTitle = ack.data.position
            DataSingleCase.instance.roomTitle = roomTitle
            DataSingleCase.instance.setRoomDatas(rooms)
            DataSingleCase.instance.setGatewayDatas(gatewayArray)
            Log.i("***获取房屋设备的请求成功",gatewayArray.toString())
            listener.getGatewaySuccess()
        }
    }

    interface GetGatewayListener{
        fun getGatewaySuccess()
        fun getGatewayFailed(err : String)
        fun getNoGateway()
    }


    /**
     * 同步绑定到服务 的接口
     * */

    fun updateDeviceInfo(device : DevicesClass, listener: UpdateListener){

        // The body carries the device's roomId, iotDeviceId, iotId and iotDeviceName; both failure
        // paths pass the device back so the listener can act on it.
        val reqName = "engineering/v1/houseInfo/bindDeviceToRoom"
        cancelJob(reqName)

        val body = RequestJsonBody.create { jsonObject ->
            jsonObject.put("roomId", device.roomId)
            Log.i("**roomId", device.roomId)
            jsonObject.put("iotDeviceId",device.iotDeviceId)
            Log.i("**iotDeviceId", device.iotDeviceId)
            jsonObject.put("iotId",device.iotId)
            Log.i("**iotId", device.iotId)
            jsonObject.put("iotDeviceName",device.iotDeviceName)
            Log.i("**iotDeviceName", device.iotDeviceName)
        }

        val job = requestOnUiThread(GlobalScope, {
            val ack = RetrofitHelper.webservice.setDeviceStatus(body)
            if (ack.code == "0") {
                listener.updateToDeviceSuccess()
                Log.i("**上报成功", "**上报成功")
            }else{
                listener.updateToDeviceFailed(device ,ack.message)
                Log.i("**上报失败", ack.message)
            }
        },{
            listener.updateToDeviceFailed(device ,it)
            Log.i("**上报失败", it)
        })
        addJob(reqName,job)
    }

    interface UpdateListener{
        fun updateToDeviceSuccess()
        fun updateToDeviceFailed(device: DevicesClass,err : String)
    }

    /**
     * Once the haveSpecialDev flag is set, the search is skipped; otherwise the first device that
     * searchDevice matches sets it to true. Nothing here sets it back to false.
     */
    fun isHaveSpecialDevice(device : DevicesClass){
        if (!DataSingleCase.instance.haveSpecialDev){
            val isHaveEleDev = DataSingleCase.instance.searchDevice(device)
            if (isHaveEleDev){
                DataSingleCase.instance.isHaveSpecialDev(true)
                Log.i("******is haveeee",isHaveEleDev.toString())
            }else{
                Log.i("******is have",isHaveEleDev.toString())
            }
        }else{
            Log.i("******is have","false")
        }


    }

}

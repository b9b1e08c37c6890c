/*
 * Fetches the devices of one house from the project-manager endpoint, splits them into gateways
 * and per-room devices, and stores both in DataSingleCase before it notifies the listener. Before
 * the new job is added, any job registered under the same endpoint key is cancelled. The job runs
 * through requestOnUiThread, which takes a success block and an error block with a message.
 */
package com.bridanix.test.projectApp.acceptence.acceptenceDevice

import android.util.Log

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.DeviceMessageAck
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.GlobalScope

class AcceptenceDeviceModel: ExtViewModel() {

    fun getDevices(house :String,listener: AcceptenceDeviceListener) {
        cancelJob("engineering/v1/houseInfoOfManager/getDevicesInTheHouse")
        val requestBody = RequestJsonBody.create {
            // 传builder对象进来
            put("houseId", house)
        }
        Log.i("**houseId is",house)
        addJob("engineering/v1/houseInfoOfManager/getDevicesInTheHouse", requestOnUiThread(GlobalScope, {
            val requestJsonObj = requestBody
            val returnDeviceMessageData = RetrofitHelper.getWebservice().getHouseDevicesOfProManager(requestJsonObj)
            // Only code "0" counts as success; any other code sends the server message to the
            // listener.
            if (returnDeviceMessageData.code == "0") {
                handleGatewayData(returnDeviceMessageData, listener)
            } else {
                listener.getDeviceFailed(returnDeviceMessageData.message)
            }
        }, {
            listener.getDeviceFailed(it)
        }))

    }

    /**
     * Moves each GATEWAY node out of its room into one flat list and tags it with the room name.
     * For example, room "Hall" with [gateway G, light L] ends with devices [L], and G (roomName
     * "Hall") goes into gatewayDatas.
     */
    private fun handleGatewayData(ack: DeviceMessageAck, listener: AcceptenceDeviceListener) {
        val dataBean = ack.data.rooms //所有房间数据
        val gatewayDatas = ArrayList<DevicesClass>()
        for ((i, roomBean) in dataBean.withIndex()) {
            val devices = roomBean.devices
            val datas = ArrayList<DevicesClass>()
            val name = roomBean.roomName
            for ((j, device) in devices.withIndex()) {
                if (device.nodeType == "GATEWAY") {
                    devices[j].roomName = name
                    gatewayDatas.add(devices[j])
                } else {
                    datas.add(device)
                }
            }
            // Replaces the room's list in place, so the stored rooms contain no gateways.
            dataBean[i].devices = datas
        }
        val dataTitle = ack.data.position
        // The singleton is filled before the listener fires because the activity reads it on
        // success.
        DataSingleCase.getInstance().setRoomTitle(dataTitle)
        DataSingleCase.getInstance().setRoomDatas(dataBean)
        DataSingleCase.getInstance().setGatewayDatas(gatewayDatas)
        listener.getDeviceSuccess()

    }

    interface AcceptenceDeviceListener{
        fun getDeviceSuccess()
        fun getDeviceFailed(err:String)
    }
}

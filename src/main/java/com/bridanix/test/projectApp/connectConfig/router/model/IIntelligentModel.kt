package com.bridanix.test.projectApp.connectConfig.router.model

import com.bridanix.test.callback.OnRequestListener

import org.json.JSONArray

/**
 * 智联空间、家庭 model 相关请求
 */
interface IIntelligentModel {
    /**
     * DESC 获取联动设置
     **/
    fun getHASettings(listener: OnRequestListener)

    /**
     * DESC 查询当前设备的联动设置
     **/
    fun getSingleHASettings(iotId: String, listener: OnRequestListener)

    /**
     * DESC 获取设备物模型
     **/
    fun getDeviceTsl(iotId: String, flowType: Int, listener: OnRequestListener)

    /**
     * DESC 获取设备当前属性
     **/
    fun getThingInfoGet(iotId: String, listener: OnRequestListener)

    /**
     * DESC 设置联动
     **/
    fun setHASettings(settings: JSONArray, listener: OnRequestListener)

    /**
     * DESC 解绑联动
     **/
    fun unbindHAAndSpace(deviceId: String, iotId: String, isGateway: String, listener: OnRequestListener)


    /**
     * DESC 修改设备名称
     **/
    fun updateDeviceNickname(iotId: String, nickName: String, listener: OnRequestListener)


    /**
     * DESC 重置子设备
     **/
    fun resetSubDevice(productKey: String, deviceName: String, listener: OnRequestListener)

    /**
     * DESC 重置单品
     **/
    fun resetDevice(iotId: String, listener: OnRequestListener)
}

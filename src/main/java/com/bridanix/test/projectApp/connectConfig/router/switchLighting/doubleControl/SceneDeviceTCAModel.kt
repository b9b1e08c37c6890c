/*
 * Wraps two authenticated HTTPS calls to the IoT API gateway used when setting up scenes, each
 * taking a flowType and an OnRequestListener. queryUserTcaDeviceList fetches the user's device
 * list, and getDeviceTsl fetches the thing-model abilities of one device by iotId. Both send
 * through a newly built client and map the outcome the same way: a transport failure becomes
 * onFail(-1, fixed message), any response code other than 200 becomes onFail with the server's
 * code and localized message, and otherwise onOk receives the raw response data.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class SceneDeviceTCAModel:ExtViewModel(){
    /**
     * 功能描述:查询用户TCA设备列表
     *
     * @param flowType
     */
    fun queryUserTcaDeviceList(flowType: Int, listener: OnRequestListener) {
        // Only the first page, with up to 100 devices, is requested, since pageNum is fixed at 1.
        val request = hashMapOf<String,Any>().apply {
            put("flowType", flowType)
            put("pageNum", 1)
            put("pageSize", 100)
        }
        val ioTRequest = IoTRequestBuilder().setAuthType("iotAuth").setScheme(Scheme.HTTPS).setPath("/scene/thing/list")
                .setApiVersion("1.0.2").setParams(request).build()
        IoTAPIClientFactory().client.send(ioTRequest, object : IoTCallback {
            override fun onFailure(request: IoTRequest, e: Exception) {
                // The exception is not passed on; callers see only -1 and a fixed user-facing
                // message for every transport failure.
                listener.onFail(-1,"网络开小差啦！")
            }

            override fun onResponse(request: IoTRequest, response: IoTResponse) {
                val code = response.code
                val msg = response.localizedMsg
                // A non-200 result returns early, so onOk and onFail are never both called for one
                // request.
                if (code != 200) {
                    listener.onFail(code,msg)
                    return
                }
                listener.onOk(response.data)
            }
        })
    }

    /**
     * @Description: 通过IOTID查询物模型属性
     */
    fun getDeviceTsl(iotId:String,flowType:Int,listener: OnRequestListener) {
        // iotId selects the device whose abilities are listed; flowType is forwarded unchanged.
        val request = hashMapOf<String,Any>()
        request.put("iotId",iotId)
        request.put("flowType",flowType)
        val ioTRequest = IoTRequestBuilder().setAuthType("iotAuth").setScheme(Scheme.HTTPS).setPath("/iotid/scene/ability/tsl/list")
                .setApiVersion("1.0.2").setParams(request).build()
        IoTAPIClientFactory().client.send(ioTRequest, object : IoTCallback {
            override fun onFailure(request: IoTRequest, e: Exception) {
                listener.onFail(-1,"网络开小差啦！")
            }

            override fun onResponse(request: IoTRequest, response: IoTResponse) {
                val code = response.code
                val msg = response.localizedMsg
                if (code != 200) {
                    listener.onFail(code,msg)
                    return
                }
                listener.onOk(response.data)
            }
        })
    }
}

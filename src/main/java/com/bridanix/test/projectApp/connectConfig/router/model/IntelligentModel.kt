/*
 * Device-management requests sit behind IIntelligentModel and use two transports. Nickname,
 * unbind, sub-device unbind, thing-info and TSL calls go through the IoT API client. Each of those
 * builds an iotAuth HTTPS request at API version 1.0.2 and turns the callback into listener calls.
 * House binding and settings calls go through RetrofitHelper.webservice inside requestOnUiThread
 * jobs. Those jobs are cancelled and then registered again under their endpoint path as the key.
 * Callers get every result only through OnRequestListener.onOk or onFail.
 */
package com.bridanix.test.projectApp.connectConfig.router.model

import android.util.Log
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope
import org.json.JSONArray

class IntelligentModel : ExtViewModel(), IIntelligentModel {
    /**
     * Retrofit service shared by the house-side calls; uploadAgain reads RetrofitHelper.webservice
     * directly instead of this field.
     */
    private val webservice = RetrofitHelper.webservice
    /**
     * Sets the nickname of the device with this iotId and reports the result in three ways. A
     * transport failure gives code -1 with a fixed message. A response code other than 200 is
     * passed on with the localized message. A 200 response hands the raw data to onOk.
     */
    override fun updateDeviceNickname(iotId:String,nickName:String,listener: OnRequestListener){
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/setDeviceNickName")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("nickName", nickName)
                .build()
        // A new factory and client are made on every call; the model keeps no client between
        // requests.
        val apiClient = IoTAPIClientFactory().client
        apiClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // -1 keeps transport failures apart from codes returned by the server, which are
                // passed through unchanged.
                listener.onFail(-1,  "网络开小差啦！" )
            }
            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val message = ioTResponse.localizedMsg
                // The return is needed so that onOk does not also fire; each request ends in
                // exactly one listener call.
                if(code != 200){
                    listener.onFail(code,message)
                    return
                }
                listener.onOk(ioTResponse.data)
            }
        })
    }
    /**
     * Unbinds the device from the current account at /uc/unbindAccountAndDev and reports the
     * result the same way as updateDeviceNickname.
     */
    override fun resetDevice(iotId:String,listener: OnRequestListener){
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/uc/unbindAccountAndDev")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build()
        val apiClient = IoTAPIClientFactory().client
        apiClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.onFail(-1,  "网络开小差啦！" )
            }
            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val message = ioTResponse.localizedMsg
                if(code != 200){
                    listener.onFail(code,message)
                    return
                }
                listener.onOk(ioTResponse.data)
            }
        })
    }
    /**
     * Identifies the sub-device by productKey plus deviceName rather than by iotId. The parameters
     * go in as one map through setParams instead of separate addParam calls.
     */
    override fun resetSubDevice(productKey:String,deviceName:String,listener: OnRequestListener){
        val map = HashMap<String, Any?>()
        map["productKey"] = productKey
        map["deviceName"] = deviceName
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/awss/subdevice/unbind")
                .setApiVersion("1.0.2")
                .setParams(map)
                .build()
        val apiClient = IoTAPIClientFactory().client
        apiClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.onFail(-1,  "网络开小差啦！" )
            }
            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val message = ioTResponse.localizedMsg
                if(code != 200){
                    listener.onFail(code,message)
                    return
                }
                listener.onOk(ioTResponse.data)
            }
        })
    }
    /**
     * Removes the device from its room on the house service, with isGateway sent as the string it
     * was given. Success is the string code "0". Both a non-"0" ack and the error block report
     * code 0, so callers can tell them apart only by the message.
     */
    override fun unbindHAAndSpace(deviceId:String,iotId:String,isGateway:String,listener: OnRequestListener){
        val json = RequestJsonBody.create {
            put("iotDeviceId", deviceId)
            put("iotId", iotId)
            put("isGateway", isGateway)
        }
        // Any job already registered under this key is cancelled first, so a repeated call
        // replaces the earlier request. The new job is then added under the same key after it is
        // started.
        cancelJob("engineering/v1/houseInfo/removeDeviceToRoom")
        val fun1 =requestOnUiThread(GlobalScope,after = {
            val ack = webservice.unbindDevice(json)
            if (ack.code == "0") {
                listener.onOk(ack.data)
            } else {
                listener.onFail(0, ack.message)
            }
        },
                error = {listener.onFail(0, it) }
        )
        addJob("engineering/v1/houseInfo/removeDeviceToRoom", fun1)
    }
    /**
     * Binds the device to a room again on the house service and logs each field as it goes into
     * the body. On success, onOk receives ack.message rather than ack.data, unlike the other
     * house-side calls.
     */
    fun uploadAgain(iotDeviceId:String,iotId:String,iotDeviceName:String,listener: OnRequestListener){
        // Cancels before the body is built, using the same key that addJob uses below, so only the
        // newest bind request is registered.
        cancelJob("engineering/v1/houseInfo/bindDeviceToRoom")
        val json = RequestJsonBody.create{
            put("iotDeviceId", iotDeviceId)
            Log.i("**iotDeviceId", iotDeviceId)
            put("iotId", iotId)
            Log.i("**iotId", iotId)
            put("iotDeviceName",iotDeviceName)
            Log.i("**iotDeviceName", iotDeviceName)

        }
        val fun1 =requestOnUiThread(GlobalScope, after = {
            val ack = RetrofitHelper.webservice.setDeviceStatus(json)
            if (ack.code=="0"){
                listener.onOk(ack.message)
                Log.i("**上报成功","**上报成功")
            }else{
                listener.onFail(0,ack.message)
                Log.i("**上报失败",ack.message)
            }
                          },
                error ={listener.onFail(0, it)
                    Log.i("**上报失败",it)

                }
        )
        addJob("engineering/v1/houseInfo/bindDeviceToRoom", fun1)
    }
    override fun getHASettings(listener: OnRequestListener){
    }
    /**
     * Saves settings for the house whose id is DataSingleCase.instance.hosueId. The settings
     * JSONArray is put into the body as a nested array.
     */
    override fun setHASettings(settings: JSONArray,listener: OnRequestListener){
        val json = RequestJsonBody.create{
            put("houseId", DataSingleCase.instance.hosueId)
            put("settings", settings)
        }
        // Same cancel-then-register pattern, keyed by the setECSettingsInFamily path.
        cancelJob("engineering/v1/houseInfoOfManager/setECSettingsInFamily")
        val fun1 =requestOnUiThread(GlobalScope,after = {
            val ack = webservice.setHASettings(json)
            if (ack.code=="0"){
                listener.onOk(ack.data)
            }else{
                listener.onFail(0,ack.message)
            }
        },
                error = {listener.onFail(0, it) })
        addJob("engineering/v1/houseInfoOfManager/setECSettingsInFamily", fun1)
    }
    /**
     * Fetches the settings of one device, by iotId, within the current house. The success check is
     * against "0", and failures are reported with code 0, as in setHASettings.
     */
    override fun getSingleHASettings(iotId:String,listener: OnRequestListener){
        val json= RequestJsonBody.create{
            put("houseId", DataSingleCase.instance.hosueId)
            put("iotId",iotId)
        }

        cancelJob("engineering/v1/houseInfoOfManager/getSingleHASettingsInFamily")
        val fun1 = requestOnUiThread(GlobalScope,after = {
            val ack = webservice.getSingleHASettings(json)
            if (ack.code.equals("0")){
                listener.onOk(ack.data)
            }else{
                listener.onFail(0,ack.message)
            }
        },
                error = {listener.onFail(0, it) })
        addJob("engineering/v1/houseInfoOfManager/getSingleHASettingsInFamily", fun1)
    }
    /**
     * Reads basic thing information for iotId from /thing/info/get. The result mapping is the same
     * as the other IoT client calls: -1 on transport failure, the server code when it is not 200,
     * and otherwise the data.
     */
    override fun getThingInfoGet(iotId:String,listener: OnRequestListener){
        val map = HashMap<String, Any?>()
        map["iotId"] = iotId
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/thing/info/get")
                .setApiVersion("1.0.2")
                .setParams(map)
                .build()
        val apiClient = IoTAPIClientFactory().client
        apiClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.onFail(-1,  "网络开小差啦！" )
            }
            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val message = ioTResponse.localizedMsg
                if(code != 200){
                    listener.onFail(code,message)
                    return
                }
                listener.onOk(ioTResponse.data)
            }
        })
    }
    /**
     * Lists the TSL abilities of the device for scenes, at /iotid/scene/ability/tsl/list. flowType
     * is sent as an Int in the Any?-typed map, next to the string iotId. Failures are reported
     * with -1 or the server code, and success passes the data on, as in getThingInfoGet.
     */
    override fun getDeviceTsl(iotId:String,flowType:Int,listener: OnRequestListener){
        val map = HashMap<String, Any?>()
        map["iotId"] = iotId
        map["flowType"] = flowType
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/iotid/scene/ability/tsl/list")
                .setApiVersion("1.0.2")
                .setParams(map)
                .build()
        val apiClient = IoTAPIClientFactory().client
        apiClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.onFail(-1,  "网络开小差啦！" )
            }
            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val message = ioTResponse.localizedMsg
                if(code != 200){
                    listener.onFail(code,message)
                    return
                }
                listener.onOk(ioTResponse.data)
            }
        })
    }
}

/*
 * Signs in to the Aliyun IoT platform with an authorization code from the app's own server. It
 * then copies the account's bound-device list from the cloud into the shared DataSingleCase
 * gateway and room data. loginAli fetches the code, stores it on accountHelper and passes it to
 * LoginBusiness.authCodeLogin; only a successful login goes on to getDevicesStatus, the one place
 * that reports success to an AliDataListener. The unbind calls resend themselves on a non-200
 * response, using counters held on the model, and on success also finish through getDevicesStatus,
 * so callers get the same callbacks after an unbind as after a login. logOutAli clears the cached
 * devices before signing out.
 */
package com.bridanix.test.projectApp.commonRequest.aliBasicData

import android.util.Log
import com.alibaba.fastjson.JSON
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.ILogoutCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.LoginAck
import com.bridanix.test.data.dataClass.AliDeviceClass
import com.bridanix.test.data.dataClass.connected
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope
import org.json.JSONObject

class AliBasicDataModel : ExtViewModel() {
    /**
     * Retry counters for gateway and sub-device unbinding. They live on the model and are reset
     * when an unbind succeeds or its retries run out.
     */
    var disbangAgain = 0
    var disbangfail=0
    /**
     * Goes straight to loginAli, so fetching the code and logging in happen as one step.
     */
    fun getAuthCode(houseId: String, listener: AliDataListener) {
        loginAli(houseId,listener)

    }


    fun loginAli(houseId: String, listener: AliDataListener) {
        // The request path is also the key for both cancelJob and addJob, so the cancel targets
        // whatever job an earlier call stored under that same key.
        cancelJob("engineeringapp/v1/aliyun/getAuthorizationCode")
        addJob(
            "engineeringapp/v1/aliyun/getAuthorizationCode",
            GlobalScope.requestOnUiThread(
                {
                    // The house id sent in the body is read from the DataSingleCase singleton.
                    val requestBody = RequestJsonBody.create {
                        put("houseId", DataSingleCase.getInstance().hosueId)
                    }
                    Log.i("***获取houseid成功", DataSingleCase.getInstance().hosueId)
                    val ack: LoginAck = RetrofitHelper.webservice.loginFeiyan(requestBody)
                    // A code of "0" is the server's success value; any other code reports
                    // ack.message and never reaches the Aliyun login.
                    if (ack.code == "0") {
                        // The auth code is stored on accountHelper before the login is tried, so
                        // it stays stored even if authCodeLogin fails.
                        accountHelper.aliCode = ack.data.authCode
                        Log.i("***获取authCode成功", ack.data.authCode)
                        LoginBusiness.authCodeLogin(ack.data.authCode, object : ILoginCallback {
                            override fun onLoginSuccess() {
                                Log.i("***登录阿里成功", "***登录阿里成功")
                                // Success is not reported here; the listener hears back only after
                                // the device list has been fetched and merged.
                                getDevicesStatus(listener)
                            }

                            override fun onLoginFailed(i: Int, s: String) {
                                Log.i("***登录阿里失败",s)
                                listener.getDevicesStatusFailed(s)
                            }
                        })

                    } else {
                        listener.getDevicesStatusFailed(ack.message)
                    }
                },
                {
                    // The second lambda receives the error text from requestOnUiThread, logs it
                    // and passes it on unchanged.
                    Log.i("***获取authCode失败",it)
                    listener.getDevicesStatusFailed(it)
                },
            )
        )
    }
    /**
     * Callback pair used by the login, refresh and unbind calls. Failure carries a message string
     * and success carries nothing, so callers reread gateway and room data from DataSingleCase.
     */
    interface AliDataListener{
        fun getDevicesStatusFailed(err: String)
        fun getDevicesStatusSuccess()
    }

    /**
     * Asks the cloud for the devices bound to the signed-in account and copies their connection
     * state into the cached gateway and room lists, matching entries by iotId.
     */
    fun getDevicesStatus(listener: AliDataListener) {
        val request: IoTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/uc/listBindingByAccount")
            .setApiVersion("1.0.2")
            .build()
        val ioTAPIClient = IoTAPIClientFactory().client
        ioTAPIClient.send(request, object : IoTCallback {
            // A transport failure reports a fixed message and leaves the cache unchanged.
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.getDevicesStatusFailed("网络开小差啦！")
                Logs.d("**网络开小差啦！", "网络开小差啦！")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                // Any exception in this block, such as a failed data cast or a missing total or
                // data key, is caught below, and the listener then gets no callback at all.
                try {
                    val code: Int = ioTResponse.code
                    val localizedMsg = ioTResponse.localizedMsg
                    if (code == 200) {
                        // 服务请求成功逻辑
                        Log.i("***", ioTResponse.data.toString())
                        val d = ioTResponse.data as JSONObject
                        // A total of zero or less skips parsing, and the else branch clears every
                        // gateway and room device instead.
                        if (d.getInt("total") > 0) {
                            val mGateWayDatas = DataSingleCase.getInstance().gatewayData
                            val `object` = d.getJSONArray("data")
                            Log.i("****已配网设备信息：", `object`.toString())
                            val cData: List<AliDeviceClass> = JSON.parseArray(
                                `object`.toString(),
                                AliDeviceClass::class.java
                            )
                            // If total is positive but the parsed list is empty, the cache is left
                            // as it is and success is still reported.
                            if (cData.size > 0) {
                                for (i in mGateWayDatas.indices) {
                                    val single = mGateWayDatas[i]
                                    val deviceName = single.iotId
                                    for (ci in cData) { //遍历阿里设备列表
                                        // Only GATEWAY entries are compared with gateways. A
                                        // differing entry clears the gateway's id, device name and
                                        // connection flag at once. A matching one sets connected
                                        // to 1, copies the id, name and nickname, and ends the
                                        // scan with break.
                                        if (ci.nodeType == "GATEWAY") {
                                            if (deviceName != ci.iotId) {
                                                single.connected = 0
                                                single.iotId = ""
                                                single.iotDeviceName = ""
                                                mGateWayDatas[i] = single
                                            } else {
                                                single.connected = 1
                                                single.iotId = ci.iotId.toString()
                                                single.iotDeviceName = ci.deviceName.toString()
                                                // Any exception while reading the nickname leaves it
                                                // empty instead of aborting the merge.
                                                try {
                                                    single.nickName = ci.nickName.toString()
                                                } catch (e: Exception) {
                                                    single.nickName = ""
                                                }
                                                mGateWayDatas[i] = single
                                                break
                                            }
                                        }
                                    }
                                }
                                DataSingleCase.getInstance().setGatewayDatas(mGateWayDatas)
                                // The entry count alone decides whether room devices are matched.
                                // With two entries, say one gateway and one light, this pass runs;
                                // with only the gateway, room devices just have connected set to
                                // 0.
                                if (cData.size > 1) { //意味着有子设备
                                    val mRoomDatas = DataSingleCase.getInstance().roomDatas
                                    for (i in mRoomDatas.indices) {
                                        val single = mRoomDatas[i]
                                        val lightSingles = single.devices
                                        for (li in lightSingles.indices) {
                                            val deviceName = lightSingles[li].iotId
                                            // Unlike the gateway pass, no nodeType filter applies
                                            // here, so any entry can match a room device by iotId.
                                            for (ci in cData) { //遍历阿里设备列表
                                                if (deviceName != ci.iotId) {
                                                    lightSingles[li].connected = 0
                                                    lightSingles[li].iotId = ""
                                                    lightSingles[li].iotDeviceName = ""
                                                    lightSingles[li] = lightSingles.get(li)
                                                } else {
                                                    lightSingles[li].connected = 1
                                                    lightSingles[li].iotId = ci.iotId.toString()
                                                    lightSingles[li]
                                                        .iotDeviceName = ci.deviceName.toString()
                                                    try {
                                                        lightSingles[li]
                                                            .nickName = ci.nickName.toString()
                                                    } catch (e: java.lang.Exception) {
                                                        lightSingles[li].nickName = ""
                                                    }
                                                    lightSingles[li] = lightSingles.get(li)
                                                    break
                                                }
                                            }
                                        }
                                        // The device lists are edited in place, then written back
                                        // to the rooms and stored through setRoomDatas.
                                        single.devices = lightSingles
                                        mRoomDatas[i] = single
                                    }
                                    DataSingleCase.getInstance().setRoomDatas(mRoomDatas)
                                } else { //说明无子设备项
                                    // Only connected is zeroed in this branch; the ids and device
                                    // names are kept.
                                    for (single in DataSingleCase.getInstance().roomDatas) { //灯设备全体置0
                                        for (ld in single.devices) {
                                            ld.connected = 0
                                        }
                                    }
                                }
                            }

                            listener.getDevicesStatusSuccess()
                        } else {
                            // With nothing bound to the account, every gateway and room device
                            // loses its connection flag, id and device name. Both cleared lists
                            // are stored back before success is reported.
                            val mGateWayDatas = DataSingleCase.getInstance().gatewayData
                            for (ld in mGateWayDatas) {
                                ld.connected = (0)
                                ld.iotId=("")
                                ld.iotDeviceName=("")
                            }
                            DataSingleCase.getInstance().setGatewayDatas(mGateWayDatas)
                            val mRoomDatas = DataSingleCase.getInstance().roomDatas
                            for (single in mRoomDatas) {
                                for (l in single.devices) {
                                    l.connected=(0)
                                    l.iotId=("")
                                    l.iotDeviceName=("")
                                }
                            }
                            DataSingleCase.getInstance().setRoomDatas(mRoomDatas)

                            listener.getDevicesStatusSuccess()
                        }
                    } else {
                        // A non-200 code reports the localized message and leaves the cache
                        // unchanged.
                        listener.getDevicesStatusFailed(localizedMsg)
                        Logs.d("***", localizedMsg)
                        // 服务请求失败逻辑
                    }
                } catch (e: Exception) {
                    // 解析异常时不做处理
                }
            }
        })
    }

    /**
     * Cached devices are cleared before the cloud logout starts, so they are gone whatever the
     * logout outcome, which is only logged.
     */
    fun logOutAli(listener: AliDataListener) {
        //云端退出逻辑
        DataSingleCase.getInstance().cleanDevices()//先清devices,然后再去清除相关绑定信息
        LoginBusiness.logout(object: ILogoutCallback {
            override fun onLogoutSuccess() {
                Log.i("****ali退出登录成功：","****ali退出登录成功：")
            }

            override fun onLogoutFailed(code: Int, error: String?) {
                Log.i("****ali退出登录失败：",error)
            }
        })
    }

    /**
     * Unbinds one gateway from the account by iotId. On success it refreshes all statuses, so the
     * listener gets its result from getDevicesStatus rather than from the unbind response.
     */
    fun disbangGateway(iotId: String, listener: AliDataListener){

        val request: IoTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS) // https
            .setPath("/uc/unbindAccountAndDev")
            .setApiVersion("1.0.2")
            .addParam("iotId", iotId)
            .build()
        val ioTAPIClient = IoTAPIClientFactory().client
        ioTAPIClient.send(request,
            object : IoTCallback {
                // A transport failure is only logged: there is no resend, no counter change and no
                // listener callback.
                override fun onFailure(request: IoTRequest, e: Exception) {
                    Log.i("***","网络开小差啦！")
                }
                override fun onResponse(request: IoTRequest, response: IoTResponse) {
                    val code: Int = response.code
                    val msg = response.localizedMsg
                    if (code != 200) {
                        // 服务请求失败逻辑
                        Log.i("***解绑网关失败",msg)
                        // From 0, failures resend at counts 0, 1 and 2. The fourth failure resets
                        // the counter and reports the failure. Each resend goes out before the
                        // counter increments.
                        if(disbangAgain==3){
                            disbangAgain = 0
                            listener.getDevicesStatusFailed(msg)
                            return
                        }
                        // The resend reuses the same iotId and listener. Because disbangAgain
                        // lives on the model, unbinds started for different gateways at the same
                        // time share one count.
                        disbangGateway(iotId,listener)
                        disbangAgain++
                        return
                    }
                    // This only runs after a successful unbind.
                    disbangAgain = 0
                    getDevicesStatus(listener)
                    Log.i("***解绑网关成功",response.data.toString())
                }
            }
        )

    }

    /**
     * Unbinds one sub-device, sending productKey and deviceName as the request params. Like
     * gateway unbinding, it ends with a status refresh.
     */
    fun disbandSubDevice(productKey: String, deviceName: String,listener: AliDataListener) {
        val map: MutableMap<String, Any> = HashMap()
        map["productKey"] = productKey // 产品key
        map["deviceName"] = deviceName // 设备名称
        val request: IoTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS) // https
            .setPath("/awss/subdevice/unbind")
            .setApiVersion("1.0.2")
            .setParams(map)
            .build()
        val ioTAPIClient = IoTAPIClientFactory().client
        ioTAPIClient.send(request, object : IoTCallback {
            // As with gateways, a transport failure is only logged and is not resent.
            override fun onFailure(request: IoTRequest, e: Exception) {
                Log.i("**网络开小差啦！","网络开小差啦！")
            }

            override fun onResponse(request: IoTRequest, response: IoTResponse) {
                val code: Int = response.code
                val msg = response.localizedMsg
                if (code != 200) {
                    // 服务请求失败逻辑
                    Log.i("***ali设备解绑失败",msg)
                    // This uses the same retry rule as gateway unbinding, with its own counter.
                    if(disbangfail==3){
                        disbangfail = 0
                        listener.getDevicesStatusFailed(msg)
                        return
                    }
                    // disbangfail is shared by every sub-device unbind on this model, so unbinds
                    // running at the same time add to the same failure count.
                    disbandSubDevice(productKey,deviceName,listener)
                    disbangfail++
                    return
                }
                // A success resets the counter, so the next unbind starts with its full set of
                // resends.
                disbangfail = 0
                Log.i("***ali","解绑成功")
                getDevicesStatus(listener)
            }
        })
    }
}

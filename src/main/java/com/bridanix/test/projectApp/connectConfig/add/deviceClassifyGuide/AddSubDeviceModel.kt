/*
 * Asks the cloud API to open a gateway for sub-device joining. It sends an authenticated HTTPS
 * request to /thing/gateway/permit, API version 1.0.2, with the gateway's iotId and productKey.
 * The call is asynchronous, and its outcome reaches the caller only through OnRequestListener.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide

import android.os.Handler
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class AddSubDeviceModel : ExtViewModel(){

    private val mHandler: Handler = Handler()

    /**
     * Results map as follows: code 200 calls onOk with the response data; any other server code
     * calls onFail with that code and the localized message; a transport failure calls onFail with
     * -1.
     */
    fun gatewayPermit(iotId: String, productKey: String, listener: OnRequestListener){

        //获取入网凭证
        val map: MutableMap<String?, Any?> = HashMap()
        map["iotId"] = iotId
        map["productKey"] = productKey
        // Sent as given in the request parameters.
        map["time"] = 90

        val request = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/thing/gateway/permit")
            .setApiVersion("1.0.2")
            .setParams(map)
            .build()

        IoTAPIClientFactory().client.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // The code -1 separates failures where no server response arrived from the
                // server's own codes.
                listener.onFail(-1,"网络开小差啦！")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val msg = ioTResponse.localizedMsg
                if (code == 200) {
                    listener.onOk(ioTResponse.data)
                } else {
                    listener.onFail(code, msg)
                }
            }
        })
    }


}

/*
 * Wraps two IoT API gateway calls for linking sub-devices to a gateway. One lists product
 * categories that can be associated, and the other opens a gateway permit for a device. Each call
 * builds an IoTRequest, sends it through a fresh client from IoTAPIClientFactory, and maps the
 * outcome onto OnRequestListener. Both calls use the same mapping: a transport exception gives
 * onFail(-1, message), a non-200 code gives onFail(code, localizedMsg), and 200 gives onOk(data).
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.util.Log
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class LinkConfigModel:ExtViewModel(){

    /**
     * 查询可以关联的设备的品类信息
     */
    fun enrolleeLcaProductList(listener: OnRequestListener){
        // Requests only page 1 with a page size of 10, and nothing here asks for further pages.
        val request = IoTRequestBuilder()
            .setPath("/awss/enrollee/lca/product/list")
            .setApiVersion("1.0.5")
            .addParam("pageNo",1)
            .addParam("pageSize",10)
            .build()
        val client = IoTAPIClientFactory().client
        client.send(request, object : IoTCallback {
            override fun onFailure(request: IoTRequest, e: Exception) {
                Log.d(".....", "onFailure")
                // Falls back to the exception's toString when it has no message, so onFail always
                // gets a non-null string.
                listener.onFail(-1, e.message ?: e.toString())
            }

            override fun onResponse(request: IoTRequest, response: IoTResponse) {
                // Any code other than 200 goes to onFail with the server's localized message.
                // Transport failures in onFailure are logged and passed to onFail.
                if (response.code != 200) {
                    listener.onFail(response.code, response.localizedMsg )
                } else {
                    listener.onOk(response.data)
                }
            }

        })
    }

    fun gatewayLcaPermit(productKey: String, mode: String, deviceName: String, gatewayIotId: String, listener: OnRequestListener){

        // The request is sent only when getUserInfo returns a user. Otherwise nothing is sent and
        // the listener is never called.
        LoginBusiness.getUserInfo()?.apply {
            val map = HashMap<String, String>()
            map["hid"] = openId
            map["hidType"] = "OPEN"
            // The time value of 60 and the caller's mode, productKey, deviceName and gatewayIotId
            // are passed unchanged as request parameters.
            val request = IoTRequestBuilder()
                .setPath("/thing/gateway/lca/permit")
                .setApiVersion("1.0.5")
                .addParam("deviceName",deviceName)
                .addParam("time",60)
                .addParam("productKey",productKey)
                .addParam("mode",mode)
                .addParam("gatewayIotId",gatewayIotId)
                .build()
            val client = IoTAPIClientFactory().client
            client.send(request, object : IoTCallback {
                override fun onFailure(request: IoTRequest, e: Exception) {
                    Log.d(".....", "onFailure")
                    listener.onFail(-1, e.message ?: e.toString())
                }

                override fun onResponse(request: IoTRequest, response: IoTResponse) {
                    // Applies the same response-code mapping as enrolleeLcaProductList.
                    if (response.code != 200) {
                        listener.onFail(response.code, response.localizedMsg )
                    } else {
                        listener.onOk(response.data)
                    }
                }

            })
        }

    }
}

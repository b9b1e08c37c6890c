/*
 * Sends two gateway-related cloud API requests over HTTPS with iotAuth and turns each reply into
 * OnRequestListener callbacks. Each method asks for the first page of up to 100 entries and sends
 * it through a fresh client from IoTAPIClientFactory. Only code 200 reaches onOk, with the
 * response data. Any other code goes to onFail with the server's localized message. A transport
 * exception goes to onFail with code -1 and a fixed network message.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.model

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class GatewayDeviceModel : ExtViewModel(),
    IGatewayDeviceModel {
    override fun getGatewayListByAccount(listener: OnRequestListener) {
        val param = HashMap<String, Any>()
        param["pageNo"] = 1
        param["pageSize"] = 100
        // Limits the account's bound devices to gateway nodes; only page 1 is requested, so later
        // pages are never fetched.
        param["nodeType"] = "GATEWAY"
        val request = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/uc/listBindingByAccount")
            .setApiVersion("1.0.8")
            .setParams(param)
            .build()
        val client = IoTAPIClientFactory().client
        client.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // Code -1 marks a local transport failure, which keeps it apart from the server
                // codes passed on in onResponse; the exception itself is not forwarded.
                listener.onFail(-1, "网络开小差啦！")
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

    override fun getGatewaySubList(iotId: String, listener: OnRequestListener) {
        val param = HashMap<String, Any>()
        param["pageNo"] = 1
        param["pageSize"] = 100
        // Lists the sub-devices of the gateway identified by iotId, again only the first page of
        // up to 100.
        param["iotId"] = iotId
        val request = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/subdevices/list")
            .setApiVersion("1.0.2")
            .setParams(param)
            .build()
        val client = IoTAPIClientFactory().client
        client.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                listener.onFail(-1, "网络开小差啦！")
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

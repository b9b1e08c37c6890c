/*
 * Fetches the gateways bound to the signed-in account and the sub-devices of one gateway through
 * the IoT API client. Each call builds one HTTPS request with iotAuth and API version 1.0.2, and
 * asks only for page 1 with 20 items. Results arrive asynchronously on the given
 * OnRequestListener. A response code of 200 calls onOk with the response data. Any other code
 * calls onFail with that code and the localized message. A transport failure calls onFail with -1
 * and a fixed message.
 */
package com.bridanix.test.projectApp.connectConfig.router.model

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class GatewayDeviceModel : ExtViewModel(), IGatewayDeviceModel {

    /**
     * Lists the account's bindings filtered to the GATEWAY node type, so only the first 20
     * gateways are returned.
     */
    override fun getGatewayListByAccount(listener: OnRequestListener) {
        val params = HashMap<String, Any>()
        params["pageNo"] = 1
        params["pageSize"] = 20
        params["nodeType"] = "GATEWAY"
        val ioTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS) // 建议使用HTTPS
            .setPath("/uc/listBindingByAccount") // 设置API
            .setApiVersion("1.0.2") // 设置API版本
            .setParams(params).build()
        // A new IoTAPIClientFactory is created for each request, so no client is shared between
        // calls.
        val client = IoTAPIClientFactory().client
        client.send(ioTRequest, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: java.lang.Exception) {
                // The exception is dropped, and callers see only code -1 and the fixed network
                // message.
                listener.onFail(-1, "网络开小差啦！")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val msg = ioTResponse.localizedMsg
                // Every response code other than 200 counts as a failure, even when data is
                // present.
                if (code != 200) {
                    listener.onFail(code, msg)
                } else {
                    listener.onOk(ioTResponse.data)
                }
            }
        })
    }

    /**
     * Lists the sub-devices of the gateway with the given iotId, using the same first page of 20
     * items.
     */
    override fun getGatewaySubList(iotId: String, listener: OnRequestListener) {
        val params = HashMap<String, Any>()
        params["pageNo"] = 1
        params["pageSize"] = 20
        params["iotId"] = iotId
        val ioTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS) // 建议使用HTTPS
            .setPath("/subdevices/list") // 设置API
            .setApiVersion("1.0.2") // 设置API版本
            .setParams(params).build()
        val client = IoTAPIClientFactory().client
        client.send(ioTRequest, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: java.lang.Exception) {

                listener.onFail(-1, "网络开小差啦！")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val msg = ioTResponse.localizedMsg
                if (code != 200) {
                    listener.onFail(code, msg)
                } else {
                    listener.onOk(ioTResponse.data)
                }
            }
        })
    }
}

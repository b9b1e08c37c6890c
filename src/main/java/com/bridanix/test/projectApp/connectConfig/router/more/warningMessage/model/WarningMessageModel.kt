/*
 * Builds an authenticated HTTPS request to the message-center record query for one device and
 * message type, and sends it through a client from IoTAPIClientFactory. The reply is turned into a
 * single call on the supplied OnRequestListener. The query fields travel as one nested requestDTO
 * map, and the result is only ever reported through the listener, never returned.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.model

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.ExtViewModel

class WarningMessageModel : ExtViewModel(), IWarningMessageModel {
    override fun getDeviceWarningMessage(iotId: String, type: String, listener: OnRequestListener) {
        val requestDTO = hashMapOf<String, Any>()
        requestDTO["iotId"] = iotId
        requestDTO["type"] = type
        // Only the first page is requested, capped at 100 records, and no further pages are
        // fetched.
        requestDTO["pageNo"] = 1
        requestDTO["pageSize"] = 100
        val request: IoTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth").setScheme(Scheme.HTTPS)
            .setPath("/message/center/record/query")
            .setApiVersion("1.0.6")
            .addParam("requestDTO", requestDTO)
            .build()
        val ioTAPIClient: IoTAPIClient = IoTAPIClientFactory()
            .getClient()
        ioTAPIClient.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // Transport failures discard the exception and report code -1 with a fixed
                // message, so callers cannot tell kinds of failure apart.
                listener.onFail(-1,"\u7f51\u7edc\u5f00\u5c0f\u5dee\u5566\uff01")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val statusCode = ioTResponse.code
                val errorMessage = ioTResponse.localizedMsg
                // Only status 200 counts as success, and its raw data goes to onOk untyped. Any
                // other code is passed through unchanged together with the localized message.
                if (statusCode == 200) {
                    val data = ioTResponse.data
                    listener.onOk(data)
                }else{
                    listener.onFail(statusCode,errorMessage)
                }
            }
        })
    }
}

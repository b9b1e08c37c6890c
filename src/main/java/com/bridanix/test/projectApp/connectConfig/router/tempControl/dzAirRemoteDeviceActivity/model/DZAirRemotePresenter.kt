/*
 * Requests the device's ability specification list from the IoT API and uses it to fill the air
 * remote's controls. getDeviceTsl sends the request; on a 200 response it calls the view's TlsBack
 * and passes the response data to cachViewData. cachViewData parses the JSON, then posts the UI
 * work to the given Handler. The posted block walks every service's outputData and fills the
 * temperature picker from TargetTemperature, the mode grid from WorkMode and the wind grid from
 * WindSpeed. The views and adapters are passed in on each call rather than kept as fields, so each
 * call writes only to the widgets it is given.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.model

import android.os.Handler
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.App
import com.bridanix.test.component.StringScrollPicker
import com.bridanix.test.data.dataClass.DataTypeBean
import com.bridanix.test.data.dataClass.DeviceTslServicesBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.DZAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.adapter.DZWindModelRvAdapter
import com.bridanix.test.utils.GsonHelper

class DZAirRemotePresenter(mview: DZIAirRemoteView, activity: DZAirRemotDeviceActivity) {
    val mview = mview
    val activity = activity


    fun getDeviceTsl(
        iotId: String, flowType: Int, mHandler: Handler, h_picker: StringScrollPicker,
        windRv: RecyclerView, windAdapter: DZWindModelRvAdapter, modelRv: RecyclerView,
        modelAdapter: DZWindModelRvAdapter
    ) {
        val params: MutableMap<String, Any> = HashMap()
        params["iotId"] = iotId
        params["flowType"] = flowType
        val request = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/iotid/scene/ability/tsl/list")
            .setApiVersion("1.0.2")
            .setParams(params)
            .build()
        // The callback runs on the client's own thread, which is why the widget changes in
        // cachViewData go through mHandler.
        IoTAPIClientFactory().getClient().send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // A failed request is only logged; TlsBack is not called and no widget changes.
                Log.i("***", "网络开小差啦！")
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                // Any other response code is ignored without notice.
                if (ioTResponse.code == 200) {
                    // Runs before the data is parsed, so the view is told even when the parse
                    // below fails.
                    mview.TlsBack()
                    cachViewData(
                        mHandler,
                        h_picker,
                        windRv,
                        windAdapter,
                        modelRv,
                        modelAdapter,
                        ioTResponse.data.toString()
                    )

                }
            }
        })
    }

    fun cachViewData(
        mHandler: Handler,
        h_picker: StringScrollPicker,
        windRv: RecyclerView,
        windAdapter: DZWindModelRvAdapter,
        modelRv: RecyclerView,
        modelAdapter: DZWindModelRvAdapter,
        response: String
    ) {
        // The outer try covers the top-level parse. The posted block runs later on the handler's
        // thread and has its own catch.
        try {
            val jsonObject = JSONObject.parseObject(response)
            // Widgets are touched only inside this posted block, on the handler's thread.
            mHandler!!.post {
                try {
                //解析abilityDsl获取服务服务列表
                val servicesList = JSON.parseArray(
                    jsonObject!!.getJSONObject("abilityDsl").get("services").toString(),
                    DeviceTslServicesBean::class.java
                )
                // Identifiers are matched in every service, so a later service with the same
                // identifier overwrites what an earlier one set.
                for (servicesBean in servicesList) {
                    //解析输出参数outputData获取温度范围
                    for (outputParameter in servicesBean.outputData) {
                        //解析温度数据类型
                        if (outputParameter.identifier == "TargetTemperature") {
                            val dataTypeResult =
                                JSON.parseObject(outputParameter.dataType.toString())
                            val dataTypeBean = GsonHelper.parse(
                                outputParameter.dataType.toString(),
                                DataTypeBean::class.java
                            )
                            // An output without a readable specs block leaves the picker
                            // unchanged.
                            if (dataTypeBean == null || dataTypeBean.specs == null) continue
                            val numberPacker = ArrayList<String>()
                            numberPacker.add(dataTypeBean.specs.min.toInt().toString())
                            // With min 16.5 and max 30, toInt gives 16 and 30, so the list holds
                            // 16 followed by 17 through 30: fifteen whole degrees. If max is not
                            // above min, only the min value is listed.
                            for (i in dataTypeBean.specs.min.toInt() until dataTypeBean.specs.max.toInt()) {
                                numberPacker.add((i + 1).toString())
                            }
                            h_picker!!.setData(numberPacker)
                        }
                        //解析模式
                        if (outputParameter.identifier == "WorkMode") {
                            val dataTypeResult =
                                org.json.JSONObject(outputParameter.dataType.toString())
                            val modlesList = GsonHelper.parseHashMap(
                                dataTypeResult.getJSONObject("specs"),
                                outputParameter.identifier!!
                            )
                            if (modlesList != null && modlesList.size > 0) {
                                // One column for each mode, so every mode sits in a single row.
                                modelRv.layoutManager =
                                    GridLayoutManager(
                                        App.instance.activity,
                                        modlesList.size
                                    )
                                modelAdapter.setDatas(modlesList)
                            }
                        }
                        //解析风速
                        if (outputParameter.identifier == "WindSpeed") {
                            val dataTypeResult =
                                org.json.JSONObject(outputParameter.dataType.toString())
                            val windList = GsonHelper.parseHashMap(
                                dataTypeResult.getJSONObject("specs"),
                                outputParameter.identifier!!
                            ) //WindSpeed
                            if (windList != null && windList.size > 0) {
                                // At least four columns: three speeds still get a four-column
                                // grid, while six speeds get six.
                                var span = windList.size
                                if (span < 4){
                                    span = 4
                                }
                                windRv.layoutManager =
                                    GridLayoutManager(
                                        App.instance.activity,
                                        span
                                    )
                                windAdapter.setDatas(windList)
                            }
                        }
                    }
                }
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

}

/*
 * Requests a device's scene-ability TSL over HTTPS through the Aliyun IoT API client and turns the
 * value range of the output parameter "TargetTemperature_2" into the items of a
 * StringScrollPicker. getDeviceTsl builds the request and sends it asynchronously. In the callback
 * it walks each service's output data looking for that identifier, and when its data type carries
 * specs it fills the picker with stepped values from min to max. The view's TlsBack is the only
 * signal sent back, and it carries no result, so the picker update is a side effect that happens
 * before that signal fires.
 */
package com.bridanix.eliot.business.main.router.tempControl.threeInOne.floorHeating.model

import com.alibaba.fastjson.JSON
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.component.StringScrollPicker
import com.bridanix.test.data.dataClass.DataTypeBean
import com.bridanix.test.data.dataClass.DeviceTslServicesBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.ThreeInOneFloorHeatingActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.model.IFloorHeatingView
import com.bridanix.test.utils.GsonHelper

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

/**
 * mview is told through TlsBack once each request finishes; the activity is held alongside it for
 * the screen this presenter serves.
 */
class ThreeInOneFloorHeatingPresenter(val mview: IFloorHeatingView, val activity: ThreeInOneFloorHeatingActivity) {

    /**
     * iotId and flowType become the request params. h_picker is changed only when the response
     * yields specs for TargetTemperature_2; otherwise it keeps whatever data it already had.
     */
    fun getDeviceTsl(iotId: String, flowType: Int, h_picker: StringScrollPicker) {

        val body: HashMap<String, Any> = hashMapOf(
                "iotId" to iotId,
                "flowType" to flowType
        )
        // The path, API version "1.0.2" and auth type "iotAuth" must match the server-side API.
        // The params map built above is attached as the request parameters.
        val request = IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/iotid/scene/ability/tsl/list")
                .setApiVersion("1.0.2")
                .setParams(body)
                .build()
        // TlsBack runs on failure, on a non-200 code and after every 200 response, whether
        // or not the body is a JSONObject.
        IoTAPIClientFactory().getClient().send(request, object : IoTCallback {
            override fun onFailure(request: IoTRequest, e: Exception) {
                mview.TlsBack()
            }
            override fun onResponse(request: IoTRequest, response: IoTResponse) {
                val code = response.code
                val msg = response.localizedMsg

                if (code == 200) {
                    //结果成功
                    val ob=response.data
                    if(ob!=null){
                        // A data payload of any other type, such as an array, is passed over
                        // without parsing, and TlsBack still fires below.
                        val get_result=ob as? JSONObject
                        if(get_result!=null) {
                            // Expects the services list under abilityDsl. Fastjson parses that
                            // array's string form into DeviceTslServicesBean objects.
                            val services = JSON.parseArray(get_result.getJSONObject("abilityDsl").get("services").toString(), DeviceTslServicesBean::class.java)
                            for(servicesBean in services){
                                for(outputBean in servicesBean.outputData){
                                    // Every service whose output lists this identifier triggers a
                                    // new setData call, so when several match, the last one
                                    // decides the picker's items.
                                    if(outputBean.identifier=="TargetTemperature_2") {
                                        val json=JSON.parseObject(outputBean.dataType.toString())
                                        // The dataType is turned back into a string and parsed
                                        // with Gson into DataTypeBean to reach its specs min, max
                                        // and step.
                                        val getvalue=GsonHelper.parse(outputBean.dataType.toString(),DataTypeBean::class.java)
                                        if(getvalue!=null&&getvalue.specs!=null) {
                                            // 构建Picker数据源
                                            val loopData = ArrayList<String>()
                                            // 最小值
                                            loopData.add((getvalue.specs.min).toString())
                                            // Builds min, min+step, … without passing max,
                                            // e.g. min 16, max 30, step 1 gives 16..30 (15
                                            // entries); step 3 gives 16,19,22,25,28. A step of
                                            // zero or below adds nothing after min.
                                            var temperature = getvalue.specs.min
                                            while(getvalue.specs.step > 0f && temperature + getvalue.specs.step <= getvalue.specs.max ){
                                                temperature+=getvalue.specs.step
                                                loopData.add(temperature.toString())
                                            }
                                            // Replaces the picker's items with the freshly built
                                            // list of value strings.
                                            h_picker.setData(loopData)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    mview.TlsBack()

                } else {
                    mview.TlsBack()
                }
            }

        })

    }

}

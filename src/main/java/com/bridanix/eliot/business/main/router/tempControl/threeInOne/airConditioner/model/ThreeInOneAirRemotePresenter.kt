/*
 * Loads a device's thing model from the IoT cloud and turns it into the choices on the
 * remote-control screen. It also picks one unit's status out of a property reply. getDeviceTsl
 * sends an async request, and on a 200 reply it hands the data string to cachViewData.
 * cachViewData parses that string and, on the handler's thread, fills the temperature picker and
 * the mode, fan-speed and fan-direction grids. A positive po reads the member specs nested inside
 * the output named after that unit, while zero or below reads flat outputs with different
 * identifiers. setAirData is independent of the request path and maps one of sixteen per-unit
 * status slots to the view.
 */
package com.bridanix.eliot.business.main.router.tempControl.threeInOne.airConditioner.model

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
import com.bridanix.test.component.StringScrollPicker
import com.bridanix.test.data.dataClass.DataTypeBean
import com.bridanix.test.data.dataClass.DeviceTslServicesBean
import com.bridanix.test.data.dataClass.HitachACInfo
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACResponsePropertiesBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.ThreeInOneAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.adapter.ThreeInOneWindModelRvAdapter
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.item.DeviceAirTslServicesBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.model.IAirRemoteView
import com.bridanix.test.utils.GsonHelper

/**
 * mview receives the load-finished callback and the unit-status callback. activity is used only as
 * the Context for the GridLayoutManager instances built in cachViewData.
 */
class ThreeInOneAirRemotePresenter(val mview: IAirRemoteView,val activity: ThreeInOneAirRemotDeviceActivity) {


    /**
     * Only iotId and flowType go into the request. The handler, picker, grids, adapters and po are
     * passed through untouched to cachViewData. The method returns at once, and the result arrives
     * later through the callback.
     */
    fun getDeviceTsl(iotId: String, flowType: Int,mHandler:Handler,
                     h_picker: StringScrollPicker, windRv:RecyclerView,windAdapter: ThreeInOneWindModelRvAdapter,
                     modelRv:RecyclerView,modelAdapter: ThreeInOneWindModelRvAdapter,
                     deRv:RecyclerView,deAdapter: ThreeInOneWindModelRvAdapter,po:Int)
    {
        //build ioTRequest

// 获取设备物模型功能列表
        /**
         * 根据物模型的设备信息
         */
        val queryMap: MutableMap<String, Any?> = HashMap()

          queryMap.put("iotId", iotId)
        queryMap.put("flowType", flowType)


        // queryMap becomes the request parameters of this HTTPS call, authenticated with the
        // iotAuth type.
        val ioTRequest: IoTRequest = IoTRequestBuilder()
            .setAuthType("iotAuth")
            .setScheme(Scheme.HTTPS)
            .setPath("/iotid/scene/ability/tsl/list")
            .setApiVersion("1.0.2")
            .setParams(queryMap)
            .build()

        //send async request
        IoTAPIClientFactory().client.send(ioTRequest, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                // On a transport failure the view is only told that loading has ended. The picker
                // and grids keep whatever they showed before.
                mview.TlsBack()
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                // TlsBack fires on every reply before the code is checked. A non-200 code
                // therefore still ends loading, but it leaves the widgets unchanged and reports
                // nothing else to the view.
                mview.TlsBack()
                val code = ioTResponse.code
                val localizedMsg = ioTResponse.localizedMsg
                if (code==200){ //获取成功
                    Log.e("\u7269\u6a21\u578b\u6570\u636e",ioTResponse.data.toString())
                    // The data is passed on in its string form and parsed again inside
                    // cachViewData.
                    cachViewData(mHandler,h_picker,windRv,windAdapter,modelRv,modelAdapter,deRv,deAdapter,po,ioTResponse.data.toString())
                }
            }
        })


    }

    /**
     * Checks airConditioner1Info through airConditioner16Info in order. Each present slot is
     * converted to HitachACInfo, and when its number equals airID the result goes to the view and
     * the method returns. For example, airID 3 with slots 1 to 3 present parses all three slots
     * and shows the third. If airID is outside 1 to 16, or its own slot is null, setAirInfo is
     * never called.
     */
    fun setAirData(hitachiACResponsePropertiesBean: HitachiACResponsePropertiesBean,airID:Int){
         if (hitachiACResponsePropertiesBean.data.airConditioner1Info!=null){
             // Serializing value to JSON and parsing it back with Gson turns whatever type the
             // bean holds into HitachACInfo, matching fields by name.
             val mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner1Info.value), HitachACInfo::class.java)
             if (airID==1){
                 mview.setAirInfo(mt)
                 return
             }
         }
        if (hitachiACResponsePropertiesBean.data.airConditioner2Info!=null){    //airConditioner2Info
           val mt= GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner2Info.value), HitachACInfo::class.java)
            if (airID==2){
                mview.setAirInfo(mt)
                return
            }
        }
        if (hitachiACResponsePropertiesBean.data.airConditioner3Info!=null){  //airConditioner3Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner3Info.value), HitachACInfo::class.java)
            if (airID==3){
                mview.setAirInfo(mt)
                return
            }
        }
        if (hitachiACResponsePropertiesBean.data.airConditioner4Info!=null){    //airConditioner4Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner4Info.value), HitachACInfo::class.java)
            if (airID==4){
                mview.setAirInfo(mt)
                return
            }
        }

        if (hitachiACResponsePropertiesBean.data.airConditioner5Info!=null){    //airConditioner5Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner5Info.value), HitachACInfo::class.java)
            if (airID==5){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner6Info!=null){    //airConditioner6Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner6Info.value), HitachACInfo::class.java)
            if (airID==6){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner7Info!=null){    //airConditioner7Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner7Info.value), HitachACInfo::class.java)
            if (airID==7){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner8Info!=null){    //airConditioner8Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner8Info.value), HitachACInfo::class.java)
            if (airID==8){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner9Info!=null){    //airConditioner9Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner9Info.value), HitachACInfo::class.java)
            if (airID==9){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner10Info!=null){    //airConditioner10Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner10Info.value), HitachACInfo::class.java)
            if (airID==10){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner11Info!=null){    //airConditioner11Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner11Info.value), HitachACInfo::class.java)
            if (airID==11){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner12Info!=null){    //airConditioner12Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner12Info.value), HitachACInfo::class.java)
            if (airID==12){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner13Info!=null){    //airConditioner13Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner13Info.value), HitachACInfo::class.java)
            if (airID==13){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner14Info!=null){    //airConditioner14Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner14Info.value), HitachACInfo::class.java)
            if (airID==14){
                mview.setAirInfo(mt)
                return
            }
        }


        if (hitachiACResponsePropertiesBean.data.airConditioner15Info!=null){    //airConditioner15Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner15Info.value), HitachACInfo::class.java)
            if (airID==15){
                mview.setAirInfo(mt)
                return
            }
        }


        // The last slot needs no return because nothing follows it.
        if (hitachiACResponsePropertiesBean.data.airConditioner16Info!=null){ //airConditioner16Info
          val  mt=GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.data.airConditioner16Info.value), HitachACInfo::class.java)
            if (airID==16){
                mview.setAirInfo(mt)
            }
        }

    }



    /**
     * 解析物模型，填充温度、模式、风速和风向控件
     */
    fun cachViewData(mHandler:Handler,h_picker: StringScrollPicker,windRv:RecyclerView,
                             windAdapter: ThreeInOneWindModelRvAdapter,
                             modelRv:RecyclerView,
                             modelAdapter: ThreeInOneWindModelRvAdapter,
                             deRv: RecyclerView, deAdapter: ThreeInOneWindModelRvAdapter,po:Int,str:String)
    {
        // The catch covers only parsing str and posting the Runnable. A malformed str is swallowed
        // here and no widget changes. The Runnable runs later on mHandler's thread, outside this
        // try.
        try {
            val datM = JSONObject.parseObject(str)
            // All picker, layout manager and adapter updates happen inside this Runnable, on the
            // thread of mHandler's looper.
            mHandler.post(Runnable {
                val abilityDsl = datM.getJSONObject("abilityDsl")
                // Concatenating with an empty string turns the services value into JSON text,
                // which the list parsers below take as input.
                val properties = "" + abilityDsl["services"]
                if (po >0){
                    // po selects the unit: po 3 looks for the output named AirConditioner3Info.
                    // Only outputs with that exact identifier are examined.
                    val mgs ="AirConditioner"+po +"Info"
                    val telWatchBeans = JSON.parseArray(properties, DeviceAirTslServicesBean::class.java)
                    for(servicesBean in telWatchBeans){
                        for (outputBean in servicesBean.outputData){
                            // The matching output's dataType holds a list of members. Each member
                            // carries its own identifier and dataType, and those identifiers
                            // decide which widget it fills.
                            if (outputBean.identifier.equals(mgs)){
                                //处理温度
                                for (specsBean in outputBean.dataType.specs){
                                    // The temperature list starts at min and advances by step. A
                                    // step of exactly 1 takes the whole-number branch; any other
                                    // step takes the float branch.
                                    if (specsBean.identifier.equals("SetTemperature_1")){
                                        val jojosj = JSON.parseObject(specsBean.dataType.toString())
                                        val specs = GsonHelper.parse(specsBean.dataType.toString(), DataTypeBean::class.java)
                                        // A member whose dataType does not parse, or has no specs,
                                        // is skipped, and the loop moves to the next member.
                                        if (specs == null || specs.specs == null) continue
                                        val hct_list = ArrayList<String>()
                                        // A step of 1 gives whole-number labels. For example, min
                                        // 16 and max 30 yield 16, 17 and so on up to 30, fifteen
                                        // entries in all. When min is not below max, only min is
                                        // listed.
                                        if (specs.specs.step == 1f) {
                                            hct_list.add(specs.specs.min.toInt().toString())
                                            var i = specs.specs.min.toInt()
                                            // Because i rises by one and stops once it reaches
                                            // max, the last entry equals max truncated to an
                                            // integer.
                                            while (i < specs.specs.max.toInt()) {
                                                i += specs.specs.step.toInt()
                                                hct_list.add(i.toString())
                                            }
                                            h_picker.data = hct_list
                                        } else {
                                            hct_list.add(specs.specs.min.toString())
                                            var i = specs.specs.min
                                            // A step of zero or below adds nothing after min. The
                                            // list stops at the last step that stays within max:
                                            // min 16, max 17, step 0.3 gives 16.0, 16.3, 16.6,
                                            // 16.9 (printed with float rounding).
                                            while (specs.specs.step > 0f && i + specs.specs.step <= specs.specs.max) {
                                                i += specs.specs.step
                                                hct_list.add(i.toString())
                                            }
                                            h_picker.data = hct_list
                                        }
                                    }
                                    // Mode choices come from the member's specs object through
                                    // GsonHelper.parseHashMap. The span count equals the number of
                                    // choices, so they all sit in one row. A null or empty result
                                    // leaves the grid and adapter as they were.
                                    if (specsBean.identifier.equals("WorkMode_1")){
                                        val list = GsonHelper.parseHashMap(org.json.JSONObject(specsBean.dataType.toString()).getJSONObject("specs"),specsBean.identifier)
                                        if (list != null && list.size>0) {
                                            modelRv.layoutManager = GridLayoutManager(activity, list.size)
                                            modelAdapter.setDatas(list)
                                        }
                                    }
                                    // Fan speed follows the same rule as mode, one column per
                                    // choice, and fills the wind grid.
                                    if (specsBean.identifier.equals("FanSpeed_1")){
                                        val list = GsonHelper.parseHashMap(org.json.JSONObject(specsBean.dataType.toString()).getJSONObject("specs"),specsBean.identifier)
                                        if (list != null && list.size>0) {
                                            windRv.layoutManager = GridLayoutManager(activity, list.size)
                                            windAdapter.setDatas(list)
                                        }
                                    }
                                    if (specsBean.identifier.equals("FanDirection_1")){
                                        val list = GsonHelper.parseHashMap(org.json.JSONObject(specsBean.dataType.toString()).getJSONObject("specs"),specsBean.identifier)
                                        if (list != null && list.size>0) {
                                            // Fan direction is capped at five columns. For
                                            // example, 7 choices lay out as rows of 5 and 2, while
                                            // 3 choices take 3 columns.
                                            deRv.layoutManager = GridLayoutManager(activity, if (list.size>5) 5 else list.size)
                                            deAdapter.setDatas(list)
                                        }
                                    }

                                }
                            }
                        }
                    }
                }else {
                    // With po zero or below, the outputs are read flat. The temperature and
                    // fan-speed identifiers differ from the per-unit branch, and there is no
                    // fan-direction handling here.
                    val telWatchBeans = GsonHelper.parseList(properties, DeviceTslServicesBean::class.java)
                    val telWatchBeanss = JSON.parseArray(properties, DeviceTslServicesBean::class.java)
                    // Only the list parsed by fastjson is walked.
                    for(servicesBean in telWatchBeanss){
                        for (outputBean in servicesBean.outputData){
                            if (outputBean.identifier.equals("TargetTemperature_1")){
                                val jojosj = JSON.parseObject(outputBean.dataType.toString())
                                val specs = GsonHelper.parse(outputBean.dataType.toString(), DataTypeBean::class.java)
                                // An output without parsable specs is skipped, and the loop moves
                                // on to the next output.
                                if (specs == null || specs.specs == null) continue
                                val hct_list = ArrayList<String>()
                                // 温度范围限制在 16 到 32 之间
                                var starts =   specs.specs.min
                                var mxc = specs.specs.max
                                if (starts<16f){ starts = 16f}
                                hct_list.add(starts.toString())
                                if (mxc>32f){mxc = 32f}
                                // The step here is fixed at 1, whatever the specs say. For
                                // example, min 10 and max 35 give 16.0, 17.0 and so on up to 32.0:
                                // seventeen labels, each with a trailing .0 from the Float text
                                // form. A fractional min keeps its fraction, so min 16.5 and max
                                // 30 give 16.5 through 29.5. If min is above 32, the loop never
                                // runs and only min is listed.
                                while (starts+1f<=mxc){
                                    starts = starts+1f
                                    hct_list.add(starts.toString())
                                }
                                h_picker.data = hct_list
                            }
                            if (outputBean.identifier.equals("WorkMode_1")){
                                // Work modes use the three-in-one parser, again with one column
                                // per mode, and are skipped when the result is null or empty.
                                val specs = GsonHelper.parseThreeInOneWorkModeHashMap(org.json.JSONObject(outputBean.dataType.toString()).getJSONObject("specs"),outputBean.identifier)
                                if (specs != null && specs.size>0) {
                                    modelRv.layoutManager = GridLayoutManager(activity, specs.size)
                                    modelAdapter.setDatas(specs)
                                }
                            }
                            if (outputBean.identifier.equals("WindSpeed_1")){
                                val list = GsonHelper.parseThreeInOneWindSpeedHashMap(org.json.JSONObject(outputBean.dataType.toString()).getJSONObject("specs"),outputBean.identifier)
                                if (list != null && list.size>0) {
                                    // Fan speeds take at least four columns. For example, 3 speeds
                                    // fill three of four columns in a single row, while 6 speeds
                                    // give 6 columns.
                                    windRv.layoutManager = GridLayoutManager(activity,if (list.size<4){4}else{list.size} )
                                    windAdapter.setDatas(list)
                                }
                            }

                        }
                    }

                }

            })
        }catch (e:Exception){}
    }





}

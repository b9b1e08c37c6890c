/*
 * Loads a switch device's key-to-scene bindings and its single-bind definition, and sets the key
 * grid and panel artwork for its key count. getSingleHASettings fills the activity's keyBindData
 * map from the first settings entry and then asks the activity to refresh its UI. getDeviceTsl
 * asks the cloud for the device's TSL services and reports the SingleBindList definition, or null,
 * through the view's singleBindItem. setViewIcon makes no network call and only configures the
 * RecyclerView and LinearLayout it is given.
 */
package com.bridanix.eliot.business.main.router.switchLighting.SceneSwitchDevice.model

import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.DeviceTslServicesBean
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.SceneSwitchDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.model.SinglBind
import com.bridanix.test.utils.GsonHelper

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * Holds both the view callback and the concrete activity, because settings results are written
 * straight into the activity's keyBindData while TSL results go through the view interface.
 */
class SwitchScenePresenter(val mFamilyView: ISwitchSceneView, val activity: SceneSwitchDeviceActivity) {

    private var mIntelligentModel: IIntelligentModel = IntelligentModel()

    fun getSingleHASettings(iotId: String) {
        mIntelligentModel.getSingleHASettings(iotId, object : OnRequestListener {
            override fun onOk(result: Any) {
                try {
                    val jsonObject = JSONObject(GsonHelper.toJson(result))
                    // The map is cleared before parsing, so a response without settings, or one
                    // that fails part way, leaves only the entries read so far and none from an
                    // earlier load.
                    activity.keyBindData.clear()
                    if (!jsonObject.isNull("settings")) {
                        // Only the first settings entry is read; an empty settings array makes
                        // getJSONObject(0) throw JSONException, which lands in the catch block
                        // below.
                        val settings = jsonObject.getJSONArray("settings").getJSONObject(0).getJSONArray("details")
                        for (i in 0 until settings.length()) {
                            val details = settings.getJSONObject(i)
                            val name = details.getString("name")
                            val theId: Int = name.length
                            val value = details.getString("value")
                            val keyName = name.split(".")[0]
                            // An empty name splits to a single empty string and is skipped, which
                            // also keeps substring(theId - 1) from being called with -1.
                            if (keyName.isNotEmpty()) {
                                // The map key is the last character of the full name: for example,
                                // name "key.3" has length 5, so substring(4) gives "3" and the
                                // value is stored under "3".
                                activity.keyBindData[name.substring(theId - 1)] = value
                            }
                        }
                    }
                    // Unlike the failure paths below, this path does not hide the progress bar and
                    // calls refreshUi without posting to mHandler.
                    activity.refreshUi()
                } catch (e: JSONException) {
                    activity.mHandler.post {
                        activity.progressBar.hide()
                        activity.refreshUi()
                    }
                }
            }

            // A failed request does not clear keyBindData, so earlier entries stay; it only hides
            // the progress bar and refreshes through mHandler.
            override fun onFail(code: Int, message: String) {
                activity.mHandler.post {
                    activity.progressBar.hide()
                    activity.refreshUi()
                }
            }
        })
    }

    /**
     * Picks the grid column count and the panel background from the key count, with six listed
     * product-key strings laid out as a single column.
     */
    fun setViewIcon(productPK: String, countNum: Int, rv: RecyclerView, ll: LinearLayout) {
        // Column counts work out like this: a listed key with 2 keys gives 1 column, and an
        // unlisted key with 3 keys gives 3 columns. Any device with 4 keys gets a 2 by 2 grid, and
        // 5 or more keys give 3 columns.
        if (countNum < 4) {
            if (productPK == activity.getString(R.string.device_pk_home_switch_amelia)
                || productPK == activity.getString(R.string.device_pk_home_switch_amelia_debug)
                || productPK == activity.getString(R.string.device_pk_sleep_scene_switch_amelia)
                || productPK == activity.getString(R.string.device_pk_sleep_scene_switch_amelia_debug)
                || productPK == activity.getString(R.string.device_pk_two_scene_switch_amelia)
                || productPK == activity.getString(R.string.device_pk_two_scene_switch_amelia_debug)) {
                rv.layoutManager= GridLayoutManager(activity, 1)
            } else {
                rv.layoutManager= GridLayoutManager(activity, countNum)
            }
        }
        else {
            if (countNum == 4) {
                rv.layoutManager= GridLayoutManager(activity, 2)
            } else {
                rv.layoutManager= GridLayoutManager(activity, 3)
            }
        }

        // Backgrounds reuse artwork: 4 keys take the two-key image and 6 keys take the three-key
        // image; only a count of 2 tells the listed product keys apart.
        if (countNum == 1) {
            ll.background = activity.getDrawable(R.drawable.device_one_scene_switch_ico)
        } else {
            if (countNum == 2) {
                if (productPK == activity.getString(R.string.device_pk_home_switch_amelia)
                    || productPK == activity.getString(R.string.device_pk_home_switch_amelia_debug)
                    || productPK == activity.getString(R.string.device_pk_sleep_scene_switch_amelia)
                    || productPK == activity.getString(R.string.device_pk_sleep_scene_switch_amelia_debug)
                    || productPK == activity.getString(R.string.device_pk_two_scene_switch_amelia)
                    || productPK == activity.getString(R.string.device_pk_two_scene_switch_amelia_debug)) {
                    ll.background = activity.getDrawable(R.drawable.device_two_scene_switch_ico_amelia)
                } else {
                    ll.background = activity.getDrawable(R.drawable.device_two_scene_switch_ico)
                }

            } else {
                if (countNum == 3) {
                    ll.background = activity.getDrawable(R.drawable.device_three_scene_switch_ico)
                } else {
                    if (countNum == 4) {
                        ll.background = activity.getDrawable(R.drawable.device_two_scene_switch_ico)
                    } else {
                        if (countNum == 6) {
                            ll.background = activity.getDrawable(R.drawable.device_three_scene_switch_ico)
                        } else {
                            // Counts of 5, above 6, or below 1 get no background.
                            ll.background = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the device's TSL ability list for the given flowType and reports the parsed
     * SinglBind, or null, to mFamilyView.
     */
    fun getDeviceTsl(iotId: String, flowType: Int) {
        val requestType = "iotAuth"
        val version = "1.0.2"
        val uriPath = "/iotid/scene/ability/tsl/list"

        val params = HashMap<String, Any>()
        params["iotId"] = iotId
        params["flowType"] = flowType

        val request = IoTRequestBuilder()
            .setAuthType(requestType)
            .setScheme(Scheme.HTTPS)
            .setPath(uriPath)
            .setApiVersion(version)
            .setParams(params)
            .build()

        // Transport failures, non-200 codes, and a 200 whose data is null or not a JSONObject
        // report null.
        IoTAPIClientFactory().client.send(request, object : IoTCallback {
            override fun onFailure(ioTRequest: IoTRequest, e: Exception) {
                mFamilyView.singleBindItem(null)
            }

            override fun onResponse(ioTRequest: IoTRequest, ioTResponse: IoTResponse) {
                val code = ioTResponse.code
                val msg = ioTResponse.localizedMsg
                if (code ==200) {
                    val respData = ioTResponse.data
                    if (respData != null) {
                        if (respData as? JSONObject != null) {
                            val json = respData as JSONObject
                            // Expects the data to be shaped as abilityDsl.services, a JSON array
                            // that fastjson maps onto DeviceTslServicesBean entries.
                            val services = json.getJSONObject("abilityDsl").get("services").toString()
                            val deviceTslList = JSON.parseArray(services, DeviceTslServicesBean::class.java)
                            var singleBind: SinglBind? = null
                            // Every output of every service is scanned without stopping, so if
                            // several carry the identifier SingleBindList, the last one wins; if
                            // none matches, singleBind stays null.
                            for (j in deviceTslList) {
                                for (i in j.outputData) {
                                    if (i.identifier == "SingleBindList") {
                                        // The output's dataType, not its value, holds the bind
                                        // definition; it is turned into a string with toString()
                                        // and parsed by GsonHelper into SinglBind.
                                        singleBind = GsonHelper.parse(i.dataType.toString(), SinglBind::class.java)
                                    }
                                }
                            }
                            mFamilyView.singleBindItem(singleBind)
                        } else {
                            mFamilyView.singleBindItem(null)
                        }
                    } else {
                        mFamilyView.singleBindItem(null)
                    }
                } else {
                    mFamilyView.singleBindItem(null)
                }
            }
        })
    }
}

/*
 * A view model that loads a house's scenes for the gateways held in DataSingleCase and uploads a
 * scene-debug or acceptance result, picking the endpoint from the account's user type. Each
 * request runs through requestOnUiThread on GlobalScope. Before a request starts, cancelJob is
 * called with its endpoint path, and afterwards the returned job is registered with addJob under
 * that same path. Results reach the caller only through the SceneListener and SceneDebugListener
 * callbacks, and getScene also stores the loaded scene list back into DataSingleCase. putItemShow
 * and flowCompareType turn a setProperty action into display text.
 */
package com.bridanix.test.projectApp.connectConfig.sceneDebug

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.GetScenesV3List
import com.bridanix.test.data.ack.SimpleAck
import com.bridanix.test.data.dataClass.SceneClass
import com.bridanix.test.data.dataClass.SceneInfoBean
import com.bridanix.test.data.sceneData.SceneTCAInfoBean
import com.bridanix.test.data.sceneData.sceneData.ActionDeviceSetPropertyBean
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope
import org.json.JSONArray

class SceneDebuggingModel : ExtViewModel() {

    interface SceneDebugListener {
        fun sceneDebugSuccess()
        fun sceneDebugFailed(err: String)
    }

    interface SceneListener {
        fun getSceneSuccess(data: ArrayList<SceneInfoBean>)
        fun getSceneFailed(err: String)
    }

    /**
     * A userType of 1 selects the engineer endpoint, and any other value, including 0 or 2,
     * selects the manager endpoint, both for the request and for the job key.
     */
    fun getScene(houseId: String, listener: SceneListener) {
        val userType = AccountManager.instance.userType
        if (userType == 1) {
            cancelJob("engineering/v1/houseScene/getSceneInfoByHouseId")
        } else {
            cancelJob("engineering/v1/houseScene/getSceneInfoByHouseIdByManager")
        }

        val devicesata = DataSingleCase.instance.gatewayData


        val array = JSONArray()
        // Gateways with an empty iotId are skipped, so gateway ids "a" and "" send ["a"]. With no
        // gateways an empty array is still sent.
        devicesata.forEach {
            if (it.iotId != "") {
                array.put(it.iotId)
            }
        }

        val requestJson = RequestJsonBody.create {
            put("houseId", houseId)
            put("iotIds", array)
        }

        val job = requestOnUiThread(GlobalScope, {
            val ack: GetScenesV3List = if (userType == 1) RetrofitHelper.webservice.getScenebyEngineer(
                requestJson
            ) else RetrofitHelper.webservice.getScenebyManager(requestJson)
            // The listener runs before the cache is replaced, so code inside getSceneSuccess still
            // sees the previous DataSingleCase.scenesDatas.
            if (ack.code == "0") {
                listener.getSceneSuccess(ack.data.scenes)
                DataSingleCase.instance.scenesDatas = ack.data.scenes
            } else {
                listener.getSceneFailed(ack.message)
            }
        }, {
            // A null error message calls neither listener method.
            it?.run {
                listener.getSceneFailed(this)
            }
        })

        if (userType == 1) {
            addJob("engineering/v1/houseScene/getSceneInfoByHouseId", job)
        } else {
            addJob("engineering/v1/houseScene/getSceneInfoByHouseIdByManager", job)
        }
    }

    private fun handleGatewayData(ack: GetScenesV3List, listener: SceneListener) {
    }


    /**
     * Only userType 1 (debug report) and 2 (acceptance) send a request. For any other value
     * nothing is cancelled or sent, and the listener is never called.
     */
    fun uploadSceneStatus(houseId: String, flag: Int, detail: String, listener: SceneDebugListener) {
        val userType = AccountManager.instance.userType
        if (userType == 1) {
            cancelJob("engineering/v1/houseacceptance/updateHouseCheckedOut")
        } else if (userType == 2) {
            cancelJob("engineering/v1/houseacceptance/updateHouseAcceptance")
        }

        val requestBody = RequestJsonBody.create {
            put("houseId", houseId)
            put("flag", flag)
            put("detail", detail)
        }

        if (userType == 1) {
            val uploadLog = requestOnUiThread(GlobalScope, {
                val ack: SimpleAck = RetrofitHelper.webservice.sceneDebug(requestBody)
                if (ack.code == "0") {
                    listener.sceneDebugSuccess()
                } else {
                    listener.sceneDebugFailed(ack.message)
                }
            }, {
                listener.sceneDebugFailed(it!!)
            })

            addJob("engineering/v1/houseacceptance/updateHouseCheckedOut", uploadLog)

        } else if (userType == 2) {
            val uploadAcceptance = requestOnUiThread(GlobalScope, {
                val ack: SimpleAck = RetrofitHelper.webservice.acceptenceHouse(requestBody)
                if (ack.code == "0") {
                    listener.sceneDebugSuccess()
                } else {
                    listener.sceneDebugFailed(ack.message)
                }
            }, {
                listener.sceneDebugFailed(it!!)
            })

            addJob("engineering/v1/houseacceptance/updateHouseAcceptance", uploadAcceptance)
        }
    }

    /**
     * Only the "action/device/setProperty" uri fills the names. Every other uri returns an action
     * whose device and value names are both empty.
     */
    private fun putItemShow(item: SceneTCAInfoBean): SceneClass.SceneAction {
        var deviceName = ""
        var valueName = ""
        val item1 = SceneClass.SceneAction(valueName, deviceName)
        when (item.uri) {
            "action/device/setProperty" -> {
                val deviceData =
                    JSON.parseObject(GsonHelper.toJson(item.params), ActionDeviceSetPropertyBean::class.java)
                val propertyNamesItems = GsonHelper.toJson(deviceData.propertyNamesItems)
                // Removing backslashes and the quotes around braces turns property entries that
                // were serialized as JSON strings back into nested objects, so parseObject can
                // read them.
                val detailName = propertyNamesItems.replace("\\", "").replace("}\"", "}").replace("\"{", "{")
                val toDetailName = JSON.parseObject(detailName)
                val name = deviceData.propertyNamesItems.toString().replace("\\", "").replace("}\"", "}").replace("\"{", "{")
                // property key is the first "key": segment without its surrounding quote characters
                val proName = name.split(":")[0].substring(2, name.split(":")[0].length - 1)
                val toJSONObject22 = toDetailName.getJSONObject(proName)
                deviceName = deviceData.deviceNickName

                // Numeric value types insert a comparison word. For example, valueType "int" with
                // compareType ">" gives abilityName + the greater-than string + valueName + unit.
                // Other types join only abilityName, valueName and unit.
                valueName = if (toJSONObject22.getString("valueType") == "float" || toJSONObject22.getString("valueType") == "int" || toJSONObject22.getString(
                        "valueType"
                    ) == "double"
                ) {
                    toJSONObject22.getString("abilityName") + flowCompareType(deviceData.compareType) + toJSONObject22.getString(
                        "valueName"
                    ) + deviceData.unit
                } else {
                    toJSONObject22.getString("abilityName") + toJSONObject22.getString("valueName") + deviceData.unit
                }
            }
        }
        item1.valueName = valueName
        item1.deviceName = deviceName
        return item1
    }

    /**
     * Only ">" and "<" get their own strings. "==" and any other value, including an empty string,
     * map to the equal string.
     */
    private fun flowCompareType(flowType: String): String {
        return when (flowType) {
            ">" -> {
                App.instance.getString(R.string.scene_greater_than)
            }
            "<" -> {
                App.instance.getString(R.string.scene_less_than)
            }
            "==" -> {
                App.instance.getString(R.string.scene_equal)
            }
            else -> App.instance.getString(R.string.scene_equal)
        }
    }
}

/*
 * Lets the user pick what a scene switch key should do to a bound device (close, start, and either
 * pause or reversal) and sends that choice as a "SingleBind" service call. initView reads the
 * intent extras, then initData and initListViewUI build the option list and its adapter.
 * updatePropertyChoose keeps the `choose` flags on that shared list to a single selection. The
 * toolbar save click checks for a selection, then saveDeviceInfo builds the payload and routes it
 * through the live instance of the matching scene switch activity. saveSuccessIntent posts the
 * reply handling to the handler, where it shows a toast and either finishes with RESULT_OK or
 * stays open.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.BindDeviceDoubleChooseBean
import com.bridanix.test.data.dataClass.TCAPropertyInfoBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bedSceneSwitch.BedSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl.SceneDeviceTCAModel
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.fourSceneSwitch.FourSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.homeSceneSwitch.HomeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSceneSwitch.OneSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sixSceneSwitch.SixSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSceneSwitch.ThreeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSceneSwitch.TwoSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ResUtil
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

import org.json.JSONException
import org.json.JSONObject

/**
 * 所有情景绑定的属性选择
 */
class SceneChoosePropertyActivity :ToolBarActivity(){

    /**
     * Created in initView by addLoadingLyToRoot and hidden at once. It is shown while a save is in
     * flight and hidden again when the reply is handled.
     */
    lateinit var progressBar:LoadingLayout
    private var iotId = ""                          // 场景当前编辑的iotID
    private var keyID = 0                            // 删除或者绑定动作对应的 KeyID
    private var productKey = ""                     // 当前设备的类别PK
    /**
     * Only read by initData, where it decides whether the third option is labelled as a curtain
     * pause or as a power reversal.
     */
    private var bindProductKey = ""
    private var propertyName = ""                   // 当前绑定的属性
    private var deviceName = ""                     // 当前绑定的设备
    private var originalBindIdentifier = ""         // 绑定设备原本的属性
    /**
     * Assigned in initView before anything else reads it.
     */
    private lateinit var viewModel: SceneDeviceTCAModel
    private lateinit var adapter: SceneChoosePropertyAdapter
    /**
     * Built in initListViewUI and handed to the adapter as the same object, so `choose` flags
     * changed here are visible to the list after notifyDataSetChanged. Its `choose` flags are the
     * only selection state that save reads.
     */
    private lateinit var propertyList: List<BindDeviceDoubleChooseBean>
    /**
     * Handler() binds to the Looper of the thread that constructs the activity, so posted
     * runnables run on that thread and may touch views.
     */
    private val mHandler = Handler()


    /**
     * The layout holds both a number picker section and a list section; initView hides the picker
     * and shows only the list.
     */
    override fun getLayoutRes(): Int {
        return R.layout.scene_device_property_edit_layout

    }

    private lateinit var editProperty: String

    /**
     * The extras must be read before initData runs, because initData branches on bindProductKey.
     * The save click also uses the option list built there.
     */
    override fun initView() {
        deviceName = intent.getStringExtra("device_name")
        toolBarBuilder.setTitle(R.string.device_bind_switch)
        toolBarBuilder.setRightText(R.string.save)

        viewModel = SceneDeviceTCAModel()

        iotId = intent.getStringExtra("iotId")
        keyID = intent.getIntExtra("keyID",0)
        productKey  = intent.getStringExtra("productKey")
        propertyName  = intent.getStringExtra("propertyName")
        bindProductKey = intent.getStringExtra("bindProductKey")
        findViewById<LinearLayout>(R.id.ll_number_picker_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.ll_list_view_layout).visibility = View.VISIBLE
        // The loading layout must exist before any save click, since saveDeviceInfo shows it and
        // saveSuccessIntent hides it.
        progressBar = addLoadingLyToRoot()
        progressBar.hide()
        initData()

        toolBarBuilder.setRightLayoutClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This guard keeps saveDeviceInfo from running with nothing chosen. In that case
                // textPropertyTextChoose would return an empty string and toInt() would throw.
                if (!textPropertyChoose()){
                    showToast(getString(R.string.scene_please_select))
                    return
                }
                saveDeviceInfo()

            }

        })
    }

    /**
     * Builds three options whose identifiers "0", "1" and "2" later become the numeric Value sent
     * to the device. For a curtain product key, the options read close/start/pause. For any other
     * key, "2" is labelled as reversal.
     */
    fun initData() {
        val deviceInfo = arrayListOf<TCAPropertyInfoBean>()
        deviceInfo += TCAPropertyInfoBean(getString(R.string.scene_state_close),
            "0"
        )
        deviceInfo += TCAPropertyInfoBean(getString(R.string.scene_state_start),
            "1"
        )
        // The branch conditions are resource strings, so each is compared with bindProductKey by
        // equality in order, and the first match wins.
        when (bindProductKey) {
            getString(R.string.device_pk_one_curtain_switch),   //场景回路开关绑定底下IOT设备
            getString(R.string.device_pk_two_curtain_switch),
            getString(R.string.device_pk_curtain_motor),
            getString(R.string.device_pk_one_curtain_switch_debug),
            getString(R.string.device_pk_two_curtain_switch_debug),
            getString(R.string.device_pk_curtain_motor_debug),
            getString(R.string.device_pk_one_curtain_switch_amelia),
            getString(R.string.device_pk_two_curtain_amelia),
            getString(R.string.device_pk_one_curtain_switch_amelia_debug),
            getString(R.string.device_pk_two_curtain_amelia_debug) -> {
                deviceInfo += TCAPropertyInfoBean(getString(R.string.device_curtain_pause),
                    "2"
                )
            }
            else -> {
                deviceInfo += TCAPropertyInfoBean(getString(R.string.scene_power_reversal),
                    "2"
                )
            }
        }

        initListViewUI(deviceInfo)
    }
    /**
     * Each option is wrapped unselected, so a fresh screen starts with no choice and save is
     * refused until the user picks one.
     */
    private fun initListViewUI(propertyData: ArrayList<TCAPropertyInfoBean>) {
        // The field is declared as List, so the cast to ArrayList is what allows add() on the new
        // instance.
        propertyList = ArrayList()
        propertyData.forEach {
            (propertyList as ArrayList<BindDeviceDoubleChooseBean>).add(
                BindDeviceDoubleChooseBean(
                    it.name, it.identifier, false
                )
            )
        }
        adapter = SceneChoosePropertyAdapter(this,propertyList)
        val listView: ListView = findViewById(R.id.lv_tca_device_list)
        listView.adapter = adapter
    }

    /**
     * Sets `choose` to true only at position and false everywhere else. For example, position 1
     * over three items gives false, true, false. An out-of-range position clears every item.
     */
    fun updatePropertyChoose(position: Int) {
        for (i in propertyList.indices) {
            propertyList[i].choose = i == position

        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Builds the bind payload: DestMac comes from the device that the gateway data singleton holds
     * for iotId, and KeyID and PropertyName come from the extras. Value is the chosen identifier
     * as an Int, so choosing "2" sends 2.
     */
    private fun saveDeviceInfo() {
        // Shown before the asynchronous call; it is hidden only inside the posted runnable in
        // saveSuccessIntent.
        progressBar.show("")
        val value = HashMap<String, Any>()
        val deviceInfo = DataSingleCase.getInstance().getDeviceInfoByIotId(iotId)
        value["DestMac"] = deviceInfo.iotDeviceName
        value["PropertyName"] = propertyName
        value["Value"] = textPropertyTextChoose().toInt()
        value["KeyID"] = keyID


        // A subject-less when takes the first branch whose condition is true. A productKey
        // matching none of the branches sends nothing.
        when {
            productKey == getString(R.string.device_pk_one_scene_switch) || //1路绑定
                    productKey == getString(R.string.device_pk_one_scene_switch_debug) -> {
                // `instance` is nullable, so the safe call skips the request entirely when that
                // panel activity has no live instance. The reply is routed back through
                // saveSuccessIntent with the class of the activity that sent it.
                OneSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,OneSceneSwitchActivity::class.java)

                    }

                })
            }
            // Two-key switches in several product variants share one branch and are all sent
            // through TwoSceneSwitchActivity.
            productKey == getString(R.string.device_pk_two_scene_switch_amelia) ||
            productKey == getString(R.string.device_pk_two_scene_switch_amelia_debug)||
                    productKey == getString(R.string.device_pk_two_scene_switch) ||
                    productKey == getString(R.string.device_pk_two_scene_switch_debug)||
                    productKey == getString(R.string.device_pk_two_zero_scene_amelia)||
                    productKey == getString(R.string.device_pk_two_zero_scene_amelia_debug)-> {
                TwoSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,TwoSceneSwitchActivity::class.java)

                    }

                })
            }
            productKey == getString(R.string.device_pk_three_scene_switch) ||//3路绑定
                    productKey == getString(R.string.device_pk_three_scene_switch_debug) -> {
                ThreeSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,ThreeSceneSwitchActivity::class.java)

                    }

                })
            }
            productKey == getString(R.string.device_pk_home_switch) ||//回家离家模
                    productKey == getString(R.string.device_pk_home_switch_debug)||
                    productKey == getString(R.string.device_pk_home_switch_amelia) ||
                    productKey == getString(R.string.device_pk_home_switch_amelia_debug) -> {
                HomeSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,HomeSceneSwitchActivity::class.java)

                    }

                })
            }
            productKey == getString(R.string.device_pk_sleep_scene_switch) ||//情景
                    productKey == getString(R.string.device_pk_sleep_scene_switch_debug)||
                    productKey == getString(R.string.device_pk_sleep_scene_switch_amelia )||
                    productKey == getString(R.string.device_pk_sleep_scene_switch_amelia_debug) -> {
                BedSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,BedSceneSwitchActivity::class.java)

                    }

                })
            }
            // The four-key product keys in this branch are all served by FourSceneSwitchActivity.
            productKey == getString(R.string.device_pk_four_scene_amelia) ||//4路绑定
                    productKey == getString(R.string.device_pk_four_scene_amelia_debug)||
                    productKey == getString(R.string.device_pk_four_zero_scene_amelia) ||//4路绑定
                    productKey == getString(R.string.device_pk_four_zero_scene_amelia_debug) -> {

                FourSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,FourSceneSwitchActivity::class.java)
                    }

                })
            }
            // The six-key product keys in this branch are all served by SixSceneSwitchActivity.
            productKey == getString(R.string.device_pk_six_scene_amelia) ||//6路绑定
                    productKey == getString(R.string.device_pk_six_scene_amelia_debug)||
                    productKey == getString(R.string.device_pk_six_zero_scene_amelia) ||//6路绑定
                    productKey == getString(R.string.device_pk_six_zero_scene_amelia_debug) -> {
                SixSceneSwitchActivity.instance?.invokeService(value, "SingleBind", object :
                    IPanelCallback {
                    override fun onComplete(success: Boolean, nativeApiResultData: Any?) {
                        saveSuccessIntent(success,nativeApiResultData,SixSceneSwitchActivity::class.java)

                    }

                })
            }


        }
    }

    /**
     * Wraps the reply handling in a local Runnable and posts it to mHandler, so UI work runs on
     * the handler's thread whatever thread the callback used. The activity parameter is not read
     * inside the runnable.
     */
    private fun saveSuccessIntent(success: Boolean, nativeApiResultData: Any?, activity: Class<*>) {
        class MyRunnable :Runnable{

            override fun run() {
                Log.e("...........", nativeApiResultData.toString())
                try {
                    // Hiding comes first inside the try, so the loading view is cleared even when
                    // parsing later throws.
                    progressBar.hide()
                    if (success) {
                        // On success, the reply is expected to look like {"data":{"result":n}}; a
                        // missing key throws JSONException, which the catch below handles.
                        val dataResult =
                            JSONObject(nativeApiResultData.toString()).getJSONObject("data")
                                .getInt("result")
                        if (dataResult == 0) {
                            ToastUtil.showLong(
                                this@SceneChoosePropertyActivity,
                                getString(R.string.scene_save_succeed)
                            )

                            // The caller receives RESULT_OK with an empty intent and no extras.
                            val intent = Intent()
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            // Looks up a string resource by a name built from the code. For
                            // example, result 3 looks up "device_switch_bind_result_3". A positive
                            // id is treated as found; otherwise the generic save-failed text is
                            // shown.
                            val result = ResUtil.getStringByName(this@SceneChoosePropertyActivity,
                                "device_switch_bind_result_$dataResult")
                            if (result > 0)
                                ToastUtil.showLong(
                                    this@SceneChoosePropertyActivity, result
                                )
                            else
                                ToastUtil.showLong(
                                    this@SceneChoosePropertyActivity,
                                    R.string.scene_save_failed
                                )
                        }
                    } else {
                        // On failure, the reply's localizedMsg text is shown. If the reply is not
                        // JSON or lacks that key, the catch shows the raw reply instead.
                        val errorResult = JSONObject(nativeApiResultData.toString()).getString("localizedMsg")
                        ToastUtil.showLong(
                            this@SceneChoosePropertyActivity,
                            errorResult
                        )
                    }
                } catch (e: JSONException) {
                    // Any parse error ends here, and the reply text is shown unchanged.
                    ToastUtil.showLong(
                        this@SceneChoosePropertyActivity,
                        nativeApiResultData.toString()
                    )
                }
            }

        }
        // A new runnable is posted for each reply, so each save attempt gets exactly one handling
        // pass.
        mHandler.post(MyRunnable())



    }

    /**
     * 用于操作是否能保存属性
      */
     private fun textPropertyChoose(): Boolean {
        // Returns true at the first chosen item. An empty list or no selection returns false.
        propertyList.forEach { bindDeviceDoubleChooseBean ->
            if (bindDeviceDoubleChooseBean.choose) {
                return true
            }
        }
        return false
    }
    /**
     * Returns the identifier of the first chosen item, or "" when none is chosen; saveDeviceInfo
     * relies on the earlier check to avoid the empty case.
     */
    private fun textPropertyTextChoose(): String {
        for (i in propertyList.indices) {
            if (propertyList[i].choose) {
                return propertyList[i].identify
            }
        }
        return ""
    }

    /**
     * Maps "PowerSwitch_1" to "PowerSwitch_3" to 1 to 3; any other identifier gives 0.
     */
    private fun getRemoteEp(identify: String): Int {
        when (identify) {
            "PowerSwitch_1" -> return 1
            "PowerSwitch_2" -> return 2
            "PowerSwitch_3" -> return 3
        }
        return 0
    }

    /**
     * Maps "DualControl1" to "DualControl3" to 1 to 3. Any other identifier falls back to 1 rather
     * than 0.
     */
    private fun getLocalEpByIdentify(identify: String): Int {
        when (identify) {
            "DualControl1" -> return 1
            "DualControl2" -> return 2
            "DualControl3" -> return 3
        }
        return 1
    }


}

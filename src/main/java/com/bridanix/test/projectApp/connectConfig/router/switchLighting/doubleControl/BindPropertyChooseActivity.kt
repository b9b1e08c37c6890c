/*
 * Lets the user choose which property of a remote device a local dual-control endpoint binds to,
 * then saves that binding. initView reads the intent extras and calls initData, which fetches the
 * device TSL through SceneDeviceTCAModel, parses its simplifyAbilityDTOs into beans and builds the
 * list on the handler thread. The selection lives only in the choose flags of propertyList, which
 * updatePropertyChoose rewrites and the save button checks. saveDeviceInfo turns editProperty and
 * the chosen identifier into endpoint numbers and invokes "DualControlService" through the static
 * instance of the one-, two- or three-switch activity that matches productKey, and
 * saveSuccessIntent handles the reply.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.alibaba.fastjson.JSON
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.BindDeviceDoubleChooseBean
import com.bridanix.test.data.dataClass.TCAPropertyInfoBean
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch.ThreeSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch.TwoSwitchActivity
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import com.bridanix.test.utils.ext.toActivity

import org.json.JSONException
import org.json.JSONObject

class BindPropertyChooseActivity : ToolBarActivity() {
    private lateinit var deviceName: String
    /**
     * Sent as RemoteDeviceName in the save request.
     */
    private lateinit var iotDeviceName: String
    private lateinit var viewModel: SceneDeviceTCAModel
    private lateinit var iotId: String
    private lateinit var productKey: String
    private lateinit var propertyList: List<BindDeviceDoubleChooseBean>
    private lateinit var adapter: BindPropertyChooseAdapter
    /**
     * Identifier of the local endpoint being edited; getLocalEpByIdentify turns it into LocalEp.
     */
    private lateinit var editProperty: String

    /**
     * Compared against each property's name, not its identifier, to decide which row starts out
     * chosen.
     */
    private lateinit var originalBindIdentifier: String

    override fun initView() {
        // Every extra read here must be present, because a null from getStringExtra cannot be
        // assigned to these non-null lateinit fields.
        deviceName = intent.getStringExtra("device_name")
        iotDeviceName = intent.getStringExtra("iot_device_name")
        toolBarBuilder.setTitle(R.string.device_bind_switch)
        toolBarBuilder.setRightText(R.string.save)
        viewModel = SceneDeviceTCAModel()
        iotId = intent.getStringExtra("iotId")
        editProperty = intent.getStringExtra("editProperty")
        productKey = intent.getStringExtra("productKey")
        originalBindIdentifier = intent.getStringExtra("originalBindIdentifier")

        // The shared layout also holds a number picker, so it is hidden and the list container is
        // shown instead.
        val numberPickerLayout = findViewById<LinearLayout>(R.id.ll_number_picker_layout)
        numberPickerLayout.visibility = View.GONE
        val listViewLayout = findViewById<LinearLayout>(R.id.ll_list_view_layout)
        listViewLayout.visibility = View.VISIBLE

        // progressBar must be assigned before initData runs, because initData calls show on it
        // straight away.
        progressBar = addLoadingLyToRoot()
        progressBar.hide()
        initData()
        toolBarBuilder.setRightLayoutClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Saving requires at least one chosen row. Otherwise only a prompt toast is shown.
                if (!textPropertyChoose()) {
                    showToast(getString(R.string.scene_please_select))
                } else {
                    saveDeviceInfo()
                }
            }
        })
    }

    override fun getLayoutRes(): Int = R.layout.scene_device_property_edit_layout
    lateinit var progressBar: LoadingLayout
    /**
     * The Handler is created together with the activity, so work posted to it runs on that thread,
     * the UI thread.
     */
    val mHandler = Handler()

    fun initData() {
        progressBar.show()
        viewModel.getDeviceTsl(iotId, 2, object : OnRequestListener {
            override fun onOk(result: Any?) {
                // If the result is null or not a JSONObject, nothing else runs, so the loading
                // view stays visible and no list is built.
                if (result != null) {
                    if (result is JSONObject) {
                        val simplifyAbilityDTOs =
                            result
                                .getJSONArray("simplifyAbilityDTOs").toString()
                        val ability =
                            JSON.parseArray(
                                simplifyAbilityDTOs,
                                TCAPropertyInfoBean::class.java
                            )
                        // Both the progress change and the list build are posted through mHandler,
                        // so these view updates run on the handler thread.
                        mHandler.post(object : Runnable {
                            override fun run() {
                                progressBar.hide()
                                initListViewUI(ability as ArrayList<TCAPropertyInfoBean>)
                            }
                        })
                    }
                }
            }

            override fun onFail(code: Int, message: String?) {
                // On failure the message is shown, or the numeric code if there is no message. An
                // empty list is then built, so the save button finds nothing chosen.
                mHandler.post(object : Runnable {
                    override fun run() {
                        showToast(message ?: code.toString())
                        progressBar.hide()
                        initListViewUI(arrayListOf())
                    }

                })
            }
        })
    }

    /**
     * Rebuilds propertyList from scratch. For example, with originalBindIdentifier "Light" and
     * properties named "Fan" and "Light", the beans get choose flags false and true. If two
     * properties share the matching name, both start out chosen.
     */
    internal fun initListViewUI(propertyData: ArrayList<TCAPropertyInfoBean>) {
        propertyList =
            arrayListOf()
        for (position in 0 until propertyData.size) {
            val deviceData = propertyData[position]
            // 查找此属性是否为原先绑定的属性，是则默认选中
            val identify = deviceData.name
            if (identify == originalBindIdentifier) {
                (propertyList as ArrayList<BindDeviceDoubleChooseBean>).add(
                    BindDeviceDoubleChooseBean(
                        deviceData.name,
                        deviceData.identifier,
                        true
                    )
                )
            } else {
                (propertyList as ArrayList<BindDeviceDoubleChooseBean>).add(
                    BindDeviceDoubleChooseBean(
                        deviceData.name,
                        deviceData.identifier,
                        false
                    )
                )
            }
        }
        // Each call creates a new adapter over the new list and attaches it to the ListView.
        adapter = BindPropertyChooseAdapter(this, propertyList)
        var deviceListView = findViewById<ListView>(R.id.lv_tca_device_list);
        deviceListView.adapter = adapter
    }

    /**
     * Makes position the only chosen row. For example, position 1 in three rows gives false, true,
     * false. A position outside the list clears every row.
     */
    fun updatePropertyChoose(position: Int) {
        for (i in propertyList.indices) {
            propertyList[i].choose = i == position
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Worked example: editProperty "DualControl2" with chosen identifier "PowerSwitch_1" sends
     * LocalEp 2 and RemoteEp 1, along with iotDeviceName.
     */
    private fun saveDeviceInfo() {
        progressBar.show("")
        val requestMap = HashMap<String, Any>()
        requestMap["LocalEp"] = getLocalEpByIdentify(editProperty)
        requestMap["RemoteDeviceName"] = iotDeviceName
        requestMap["RemoteEp"] = getRemoteEp(textPropertyTextChoose())
        // The product key decides which switch activity handles the call. A key outside all three
        // groups makes no call, and the loading view shown above stays visible.
        if (productKey == getString(R.string.device_pk_one_no_zero_switch) ||
            (productKey == getString(R.string.device_pk_one_switch) ||
                    (productKey == getString(R.string.device_pk_one_no_zero_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_one_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_one_switch_amelia_new)) ||
                    (productKey == getString(R.string.device_pk_one_switch_amelia_new_debug))
                    )
        ) {
            // The call goes through that activity's static instance. If the instance is null, no
            // request is sent and the loading view remains.
            val instance = OneSwitchActivity.instance
            instance?.invokeService(
                requestMap,
                "DualControlService",
                object : IPanelCallback {
                    override fun onComplete(
                        success: Boolean,
                        data: Any?
                    ) {
                        saveSuccessIntent(success, data, OneSwitchActivity::class.java)
                    }
                })
        } else if (productKey == getString(R.string.device_pk_two_no_zero_switch) ||
            (productKey == getString(R.string.device_pk_two_switch) ||
                    (productKey == getString(R.string.device_pk_two_no_zero_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_two_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_two_switch_amelia_new)) ||
                    (productKey == getString(R.string.device_pk_two_switch_amelia_new_debug)))
        ) {
            val instance = TwoSwitchActivity.instance
            instance?.invokeService(
                requestMap,
                "DualControlService",
                object : IPanelCallback {
                    override fun onComplete(
                        success: Boolean,
                        data: Any?
                    ) {
                        saveSuccessIntent(success, data, TwoSwitchActivity::class.java)
                    }
                })
        } else if (productKey == getString(R.string.device_pk_three_no_zero_switch) ||
            (productKey == getString(R.string.device_pk_three_switch) ||
                    (productKey == getString(R.string.device_pk_three_no_zero_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_three_switch_debug)) ||
                    (productKey == getString(R.string.device_pk_three_switch_amelia_new)) ||
                    (productKey == getString(R.string.device_pk_three_switch_amelia_new_debug)))
        ) {
            val instance = ThreeSwitchActivity.instance
            instance?.invokeService(
                requestMap,
                "DualControlService",
                object : IPanelCallback {
                    override fun onComplete(
                        success: Boolean,
                        data: Any?
                    ) {
                        saveSuccessIntent(
                            success, data,
                            ThreeSwitchActivity::class.java
                        )
                    }
                })
        }
    }

    /**
     * Always posts to mHandler before touching views. If complete is true and data.result is 0, it
     * shows success, opens activityClass and finishes. Any other result value shows the
     * save-failed toast, and complete false shows the reply's localizedMsg.
     */
    private fun saveSuccessIntent(
        complete: Boolean,
        result: Any?,
        activityClass: Class<*>
    ) {
        mHandler.post(object : Runnable {
            override fun run() {
                Log.e("...........", "" + result)
                try {
                    progressBar.hide()
                    if (complete) {
                        // A null result becomes the string "null". JSONObject cannot parse that,
                        // so the JSONException handler below shows "null" as the toast.
                        val data = JSONObject("" + result)
                        if (data.getJSONObject("data").getInt("result") == 0) {
                            ToastUtil.showLong(
                                App.instance.activity,
                                getString(R.string.scene_save_succeed)
                            )
                            toActivity(activityClass)
                            finish()
                        } else {
                            ToastUtil.showLong(
                                App.instance.activity,
                                getString(R.string.scene_save_failed)
                            )
                        }
                    } else {
                        val errorMessage = JSONObject("" + result).getString("localizedMsg")
                        ToastUtil.showLong(
                            App.instance.activity,
                            errorMessage
                        )
                    }
                } catch (ex: JSONException) {
                    ToastUtil.showLong(App.instance.activity, "" + result)
                }
            }
        })
    }

    /**
     * Returns true as soon as any row is chosen, and false for an empty list.
     */
    private fun textPropertyChoose(): Boolean {
        for (i in propertyList.indices) {
            if (propertyList[i].choose) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the identifier of the first chosen row. It returns "" when none is chosen, which
     * getRemoteEp maps to 0.
     */
    private fun textPropertyTextChoose(): String {
        for (i in propertyList.indices) {
            val bindDeviceDoubleChooseBean = propertyList[i]
            if (bindDeviceDoubleChooseBean.choose) {
                return bindDeviceDoubleChooseBean.identify
            }
        }
        return ""
    }

    /**
     * Only the three PowerSwitch identifiers map to endpoints 1 to 3. Any other identifier,
     * including "", gives 0.
     */
    private fun getRemoteEp(identify: String): Int {
        return when (identify) {
            "PowerSwitch_1" -> 1
            "PowerSwitch_2" -> 2
            "PowerSwitch_3" -> 3
            else -> 0
        }
    }

    /**
     * Unlike getRemoteEp, an unrecognised identifier falls back to endpoint 1 rather than 0.
     */
    private fun getLocalEpByIdentify(identify: String): Int {
        return when (identify) {
            "DualControl1" -> 1
            "DualControl2" -> 2
            "DualControl3" -> 3
            else -> 1
        }
    }
}

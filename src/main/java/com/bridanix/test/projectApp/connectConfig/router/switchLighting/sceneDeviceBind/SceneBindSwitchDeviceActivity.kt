/*
 * Shows the devices that a switch, identified by the iotId in the launching intent, can be bound
 * to for one key, and passes the chosen device on to a property chooser. initView reads the intent
 * extras, sets up the list, then filters the shared added-device list from DataSingleCase through
 * refreshListUIShow. refreshUIShow switches between the list and an empty-state view.
 * toEditDeviceDetail starts the chooser with request code 0x5F, and when that returns,
 * onActivityResult closes this screen too. saveSuccessIntent turns a server reply into a toast,
 * and on success also navigates, posted through the handler.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.toActivity

class SceneBindSwitchDeviceActivity : ToolBarActivity() {

    /**
     * Holds the filtered entries the list shows. refreshListUIShow refills it in place rather than
     * replacing it, so the instance handed to the adapter in initView stays the one being filled.
     */
    private lateinit var deviceList: ArrayList<DevicesClass>
    /**
     * Id of the switch being configured; it is used only to drop that switch from its own
     * candidate list.
     */
    private lateinit var iotId: String
    private lateinit var productKey: String
    /**
     * Key index passed unchanged to the chooser; it is 0 when the launching intent has no "keyID"
     * extra.
     */
    private var keyID = 0
    private lateinit var adapter: SceneBindSwitchDeviceAdapter
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    /**
     * Created with the constructing thread's Looper, so runnables posted in saveSuccessIntent run
     * on that thread, which is the UI thread for an activity.
     */
    private val mHandler = Handler()
    private lateinit var lvTcaDeviceList: RecyclerView
    override fun getLayoutRes(): Int {
        return R.layout.device_bind_switch_layout
    }

    override fun initView() {
        toolBarBuilder.setTitle(R.string.device_bind_switch)
        iotId = intent.getStringExtra("iotId")
        productKey = intent.getStringExtra("productKey")
        keyID = intent.getIntExtra("keyID", 0)
        lvTcaDeviceList = findViewById(R.id.lv_tca_device_list)
        deviceList = arrayListOf()
        // The !! makes startup throw NullPointerException if the shared list is null. An empty
        // list is fine and leads to the empty-state view.
        val allAddedDeviceDatas = DataSingleCase.getInstance().allAddedDeviceDatas!!
        // 创建一个线性布局管理器
        val layoutManager = LinearLayoutManager(this)
        // 设置为垂直布局，这也是默认的
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // 设置布局管理器
        lvTcaDeviceList.layoutManager = layoutManager
        // 创建适配器将数据绑定到item显示控件上
        adapter = SceneBindSwitchDeviceAdapter(this)
        lvTcaDeviceList.adapter = adapter
        // The adapter receives deviceList while it is still empty. Content appears only after
        // refreshListUIShow fills it and refreshUIShow calls notifyDataSetChanged.
        adapter.setDeviceList(deviceList)
        //下拉刷新
        swipeRefreshView = findViewById(R.id.refresh)
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white)
        swipeRefreshView.setColorSchemeResources(
            R.color.colorAccent,
            R.color.colorPrimary,
            R.color.colorPrimaryDark
        )
        // Pull-to-refresh is turned off, so the colors above take effect only if it is re-enabled.
        // The list is built once, in initView.
        swipeRefreshView.isEnabled = false
        refreshListUIShow(allAddedDeviceDatas)
    }

    private fun refreshUIShow() {
        // Shows the empty-state layout instead of the list when no candidate survived filtering,
        // and in both cases tells the adapter its data changed.
        if (deviceList.size == 0) {
            val layout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            layout.visibility = View.VISIBLE
            lvTcaDeviceList.visibility = View.GONE
        } else {
            val layout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            layout.visibility = View.GONE
            lvTcaDeviceList.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result from the chooser started with 0x5F closes this screen and reports 0x5F to its
        // own caller, so the whole selection flow unwinds together. This includes a cancel,
        // because resultCode and data are ignored.
        if(requestCode == 0x5F){
            setResult(0x5F, Intent())
            finish()
        }
    }
    /**
     * 点击触发事件
     */
    fun toEditDeviceDetail(position: Int) {
        // position must be a valid index into the filtered deviceList, otherwise this throws
        // IndexOutOfBoundsException.
        val dc = deviceList[position]
        val intent = Intent(this, SceneBindPropertyChooseActivity::class.java)
        intent.putExtra("device_name", dc.deviceName)
        intent.putExtra("iotId", dc.iotId)
        intent.putExtra("keyID", keyID)
        // Two product keys are sent: productKey belongs to the switch being configured, and
        // bindProductKey belongs to the chosen target.
        intent.putExtra("productKey", productKey)
        intent.putExtra("bindProductKey", dc.productKey)
        startActivityForResult(
            intent,
            0x5F
        )
    }

    private fun refreshListUIShow(intelDeviceList: ArrayList<DevicesClass>?) {
        // Clearing first means repeated calls never duplicate entries. For example, input of [this
        // switch (same iotId), switch B with a listed key, a device whose key is not listed]
        // leaves only switch B. Null or empty input leaves an empty list and shows the empty-state
        // view.
        deviceList.clear()
        if (intelDeviceList != null && intelDeviceList.size > 0) {
            for (dc in intelDeviceList) {
                if (isSwitchDevice(dc.productKey)) {
                    if (dc.iotId != iotId) {
                        deviceList.add(dc)
                    }
                }
            }
        }
        refreshUIShow()
    }

    private fun isSwitchDevice(productKey: String): Boolean {
        // Makes an exact, case-sensitive comparison against product keys held in string resources
        // and stops at the first match. A key not listed here is never offered as a bind target,
        // so supporting another device type means adding its resource and a line here.
        return productKey == this.getString(R.string.device_pk_one_no_zero_switch)
                || productKey == this.getString(R.string.device_pk_one_switch)
                || productKey == this.getString(R.string.device_pk_one_no_zero_switch_debug)
                || productKey == this.getString(R.string.device_pk_one_switch_debug)
                || productKey == this.getString(R.string.device_pk_two_no_zero_switch)
                || productKey == this.getString(R.string.device_pk_two_switch)
                || productKey == this.getString(R.string.device_pk_two_no_zero_switch_debug)
                || productKey == this.getString(R.string.device_pk_two_switch_debug)
                || productKey == this.getString(R.string.device_pk_three_no_zero_switch)
                || productKey == this.getString(R.string.device_pk_three_switch)
                || productKey == this.getString(R.string.device_pk_three_no_zero_switch_debug)
                || productKey == this.getString(R.string.device_pk_three_switch_debug)
                || productKey == this.getString(R.string.device_pk_one_switch_amelia)
                || productKey == this.getString(R.string.device_pk_two_switch_amelia)
                || productKey == this.getString(R.string.device_pk_three_switch_amelia)
                || productKey == this.getString(R.string.device_pk_one_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_two_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_three_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_one_no_zero_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_two_no_zero_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_three_no_zero_switch_amelia_debug)
                || productKey == this.getString(R.string.device_pk_one_no_zero_switch_amelia)
                || productKey == this.getString(R.string.device_pk_two_no_zero_switch_amelia)
                || productKey == this.getString(R.string.device_pk_three_no_zero_switch_amelia)
                || productKey == getString(R.string.device_pk_one_curtain_switch)
                || productKey == getString(R.string.device_pk_two_curtain_switch)
                || productKey == getString(R.string.device_pk_mobile_outlet)
                || productKey == getString(R.string.device_pk_intel_outlet)
                || productKey == getString(R.string.device_pk_intelligent_outlet)
                || productKey == getString(R.string.device_pk_curtain_motor)
                || productKey == getString(R.string.device_pk_light_dimmer_switch)
                || productKey == getString(R.string.device_pk_two_way_switch)
                || productKey == getString(R.string.device_pk_one_curtain_switch_debug)
                || productKey == getString(R.string.device_pk_two_curtain_switch_debug)
                || productKey == getString(R.string.device_pk_mobile_outlet_debug)
                || productKey == getString(R.string.device_pk_intel_outlet_debug)
                || productKey == getString(R.string.device_pk_outlet_16)
                || productKey == getString(R.string.device_pk_outlet_16_debug)
                || productKey == getString(R.string.device_pk_intelligent_outlet_debug)
                || productKey == getString(R.string.device_pk_curtain_motor_debug)
                || productKey == getString(R.string.device_pk_light_dimmer_switch_debug)
                || productKey == getString(R.string.device_pk_two_way_switch_debug)
                || productKey == getString(R.string.device_pk_light_dimmer_switch_amelia)
                || productKey == getString(R.string.device_pk_one_curtain_switch_amelia)
                || productKey == getString(R.string.device_pk_two_curtain_amelia)
                || productKey == getString(R.string.device_pk_mobile_outlet_amelia)
                || productKey == getString(R.string.device_pk_light_dimmer_switch_amelia_debug)
                || productKey == getString(R.string.device_pk_intel_outlet_amelia)
                || productKey == getString(R.string.device_pk_intel_outlet_amelia_debug)
                || productKey == getString(R.string.device_pk_one_switch_amelia_new_debug)
                || productKey == getString(R.string.device_pk_one_switch_amelia_new)
                || productKey == getString(R.string.device_pk_two_switch_amelia_new)
                || productKey == getString(R.string.device_pk_two_switch_amelia_new_debug)
                || productKey == getString(R.string.device_pk_three_switch_amelia_new)
                || productKey == getString(R.string.device_pk_three_switch_amelia_new_debug)
    }

    /**
     * 根据接口返回结果提示解绑成功或失败
     */
    private fun saveSuccessIntent(bsuc: Boolean, o: Any?, activity: Class<*>) {
        // A reply counts as success only when bsuc is true and its text contains "code":200
        // written exactly so, with no spaces. A null o becomes the text "null" and therefore
        // fails.
        if (!bsuc || TextUtils.isEmpty(o.toString()) || !o.toString()
                .contains("\"code\":200")
        ) {
            // Posting runs the toast on the handler's thread, whichever thread called this method.
            mHandler.post {
                ToastUtil.showLong(
                    App.getInstance().activity,
                    getString(R.string.device_switch_unbind_failed)
                )
            }
        } else {
            mHandler.post {
                ToastUtil.showLong(
                    App.getInstance().activity,
                    getString(R.string.device_switch_unbind_success)
                )
                // Navigation and finish happen only on success, inside the posted runnable, after
                // the toast is shown.
                toActivity(activity)
                finish()
            }
        }
    }
}

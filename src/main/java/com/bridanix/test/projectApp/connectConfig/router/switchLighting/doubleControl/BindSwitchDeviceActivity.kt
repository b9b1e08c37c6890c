/*
 * Lets the user pick another switch device to pair with the switch named by the incoming iotId, or
 * clear an existing pairing. initView reads the intent extras and fills deviceList from the shared
 * DataSingleCase device list through refreshListUIShow, which keeps only switch-type devices other
 * than the current one; pull-to-refresh repeats that filter. Tapping a row calls
 * toEditDeviceDetail, which forwards the chosen device plus this screen's editProperty and
 * productKey to BindPropertyChooseActivity. The unbind button writes an empty string to
 * editProperty through the one-, two- or three-gang panel activity matching productKey, and
 * saveSuccessIntent reports the result on the main thread.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch.ThreeSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch.TwoSwitchActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ToastUtil
import com.bridanix.test.utils.ext.toActivity

class BindSwitchDeviceActivity : ToolBarActivity() {

    /**
     * Filtered list shown on screen; this same instance is handed to the adapter in initView, so
     * refreshListUIShow changes it in place and never replaces it.
     */
    private lateinit var deviceList: ArrayList<DevicesClass>
    private lateinit var adapter: BindSwitchDeviceAdapter
    private lateinit var lvTcaDeviceList: RecyclerView
    private lateinit var swipeRefreshView: SwipeRefreshLayout
    /**
     * Handler tied to the thread that builds the activity, used to move SDK callback results onto
     * the UI thread before touching views or finishing.
     */
    private val mHandler = Handler()
    private lateinit var iotId: String
    /**
     * Property of the current switch that holds the pairing; unbinding writes an empty string to
     * it.
     */
    private lateinit var editProperty: String
    private lateinit var productKey: String
    /**
     * Identifier of the existing pairing; an empty value means nothing is bound yet, which keeps
     * the default title and the unbind button hidden.
     */
    private lateinit var originalBindIdentifier: String
    lateinit var originalBindDeviceName: String//原来绑定的设备名称
        private set

    override fun getLayoutRes(): Int = R.layout.device_bind_switch_layout

    override fun initView() {
        toolBarBuilder.setTitle(R.string.device_bind_switch)
        // The caller must supply all five extras, because each goes into a non-null field;
        // originalBindIdentifier has to be an empty string rather than absent when no pairing
        // exists, since isNotEmpty is called on it below.
        iotId = intent.getStringExtra("iotId")
        editProperty = intent.getStringExtra("editProperty")
        productKey = intent.getStringExtra("productKey")
        originalBindIdentifier = intent.getStringExtra("originalBindIdentifier")
        originalBindDeviceName=intent.getStringExtra("originalBindDeviceName")
        lvTcaDeviceList = findViewById(R.id.lv_tca_device_list)
        this.deviceList = ArrayList()
        // The !! makes a null shared list throw here, although refreshListUIShow itself accepts
        // null, as the refresh listener relies on.
        val allAddedDeviceDatas = DataSingleCase.getInstance().allAddedDeviceDatas!!
        // A non-empty identifier switches the screen to modify mode: changed title and a visible
        // unbind button.
        if (originalBindIdentifier.isNotEmpty()) {
            toolBarBuilder.setTitle(R.string.device_bind_switch_modify)
            val tv = findViewById<TextView>(R.id.tv_unBind_switch_device)
            tv.visibility = View.VISIBLE
        }
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        lvTcaDeviceList.layoutManager = layoutManager
        adapter = BindSwitchDeviceAdapter(this)
        lvTcaDeviceList.adapter = adapter
        // The adapter keeps this reference, so later clear and add calls followed by
        // notifyDataSetChanged update the rows without setting the list again.
        adapter.setDeviceList(deviceList)
        swipeRefreshView = findViewById(R.id.refresh)
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white)
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark)
        swipeRefreshView.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                refreshListUIShow(DataSingleCase.getInstance().allAddedDeviceDatas)
                // The refresh reuses already loaded shared data synchronously, so the spinner can
                // be stopped at once.
                swipeRefreshView.isRefreshing = false
            }
        })
        //首先根据加载到的网关信息初始化设备列表,便于先展示
        refreshListUIShow(allAddedDeviceDatas)
        findViewById<TextView>(R.id.tv_unBind_switch_device).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                unbindSwitchInfo()//解绑开关信息
            }
        })
    }

    /**
     * Shows the empty-state layout when the filtered list has no entries, otherwise the list, then
     * redraws the rows.
     */
    private fun refreshUIShow() {
        if (deviceList.size == 0) {
            val llDeviceNullLayout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llDeviceNullLayout.visibility = View.VISIBLE
            lvTcaDeviceList.visibility = View.GONE
        } else {
            val llDeviceNullLayout = findViewById<LinearLayout>(R.id.ll_device_null_layout)
            llDeviceNullLayout.visibility = View.GONE
            lvTcaDeviceList.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * position indexes the filtered deviceList, so it must be taken from the current list
     * contents.
     */
    fun toEditDeviceDetail(position: Int) {
        val dc = deviceList[position]
        val intent = Intent(this, BindPropertyChooseActivity::class.java)
        intent.putExtra("device_name", dc.deviceName)
        intent.putExtra("device_nickname", dc.nickName)
        intent.putExtra("iotId", dc.iotId)
        intent.putExtra("editProperty", editProperty)
        intent.putExtra("productKey",productKey)
        intent.putExtra("iot_device_name",dc.iotDeviceName)
        //判断当前设备是否是原来绑定的设备，如果是原来的则传递原来的绑定信息，如意不是则传递空
        if (dc.deviceName==originalBindDeviceName){
            // Matching uses deviceName, not iotId, so only the device whose name equals
            // originalBindDeviceName receives the existing identifier.
            intent.putExtra("originalBindIdentifier", originalBindIdentifier)
        }else{
            intent.putExtra("originalBindIdentifier","")
        }
        startActivity(intent)
    }

    /**
     * 刷新当前网关下的所有设备信息
     *
     * @param intelDeviceList
     */
    private fun refreshListUIShow(intelDeviceList: ArrayList<DevicesClass>?) {
        // Clearing first means a null or empty source ends with the empty-state layout instead of
        // stale rows.
        deviceList.clear()
        if (intelDeviceList != null && intelDeviceList.size > 0) {
            for (dc in intelDeviceList) {
                // Example: a source of [switch X with the current iotId, switch Y, non-switch Z]
                // leaves only Y in deviceList.
                if (isSwitchDevice(dc.productKey)) {
                    //是开关设备且不是当前设备
                    if (dc.iotId != iotId) {
                        deviceList.add(dc)
                    }
                }
            }
        }
        refreshUIShow()
    }

    /**
     * Exact string match against eighteen product-key resources, split by one, two and three
     * gangs; a key outside this set is left out of the list.
     */
    private fun isSwitchDevice(productKey: String): Boolean {
        return (productKey == getString(R.string.device_pk_one_no_zero_switch)
                || productKey == (getString(R.string.device_pk_one_switch))
                || productKey == (getString(R.string.device_pk_one_no_zero_switch_debug))
                || productKey == (getString(R.string.device_pk_one_switch_debug))
                || productKey == (getString(R.string.device_pk_two_no_zero_switch))
                || productKey == (getString(R.string.device_pk_two_switch))
                || productKey == (getString(R.string.device_pk_two_no_zero_switch_debug))
                || productKey == (getString(R.string.device_pk_two_switch_debug))
                || productKey == (getString(R.string.device_pk_three_no_zero_switch))
                || productKey == (getString(R.string.device_pk_three_switch))
                || productKey == (getString(R.string.device_pk_three_no_zero_switch_debug))
                || productKey == (getString(R.string.device_pk_three_switch_debug))
                || productKey == (getString(R.string.device_pk_one_switch_amelia_new))
                || productKey == (getString(R.string.device_pk_one_switch_amelia_new_debug))
                || productKey == (getString(R.string.device_pk_two_switch_amelia_new))
                || productKey == (getString(R.string.device_pk_two_switch_amelia_new_debug))
                || productKey == (getString(R.string.device_pk_three_switch_amelia_new))
                || productKey == (getString(R.string.device_pk_three_switch_amelia_new_debug)))
    }

    /**
     * 功能描述:解绑开关信息
     */
    private fun unbindSwitchInfo() {
        // Dispatches on this screen's productKey, not the chosen device's, into three groups of
        // six keys, the same ones isSwitchDevice accepts; a key in none of them does nothing and
        // shows no message.
        if (productKey == (getString(R.string.device_pk_one_no_zero_switch))
                || productKey == (getString(R.string.device_pk_one_switch)) || productKey == (getString(R.string.device_pk_one_no_zero_switch_debug)) || productKey == (getString(R.string.device_pk_one_switch_debug))
                || productKey == (getString(R.string.device_pk_one_switch_amelia_new)) || productKey == (getString(R.string.device_pk_one_switch_amelia_new_debug))) {
            // If the panel activity's instance is null, the safe call skips the write entirely, so
            // no callback runs and no toast appears.
            OneSwitchActivity.instance?.setStringProperties(editProperty, "", 0, object : IPanelCallback {
                override fun onComplete(bsuc: Boolean, p1: Any?) {
                    saveSuccessIntent(bsuc, p1, OneSwitchActivity::class.java)
                }
            })
        } else if (productKey == (getString(R.string.device_pk_two_no_zero_switch)) || productKey == (getString(R.string.device_pk_two_switch)) || productKey == (getString(R.string.device_pk_two_no_zero_switch_debug)) || productKey == (getString(R.string.device_pk_two_switch_debug))
                || productKey == (getString(R.string.device_pk_two_switch_amelia_new)) || productKey == (getString(R.string.device_pk_two_switch_amelia_new_debug))) {
            TwoSwitchActivity.instance?.setStringProperties(editProperty, "", 0, object : IPanelCallback {
                override fun onComplete(bsuc: Boolean, p1: Any?) {
                    saveSuccessIntent(bsuc, p1, TwoSwitchActivity::class.java)
                }
            })
        } else if (productKey == (getString(R.string.device_pk_three_no_zero_switch)) || productKey == (getString(R.string.device_pk_three_switch)) || productKey == (getString(R.string.device_pk_three_no_zero_switch_debug)) || productKey == (getString(R.string.device_pk_three_switch_debug))
                || productKey == (getString(R.string.device_pk_three_switch_amelia_new)) || productKey == (getString(R.string.device_pk_three_switch_amelia_new_debug))) {
            ThreeSwitchActivity.instance?.setStringProperties(editProperty, "", 0, object : IPanelCallback {
                override fun onComplete(bsuc: Boolean, p1: Any?) {
                    saveSuccessIntent(bsuc, p1, ThreeSwitchActivity::class.java)
                }
            })
        }
    }

    /**
     * Success needs bsuc true and the payload's string form containing "code":200; a null p1
     * becomes the text "null", fails that check and is reported as a failure. Both branches post
     * to mHandler because the SDK callback is not assumed to run on the UI thread.
     */
    private fun saveSuccessIntent(bsuc: Boolean, p1: Any?, activity: Class<*>) {
        if (bsuc && !TextUtils.isEmpty(p1.toString()) && p1.toString().contains("\"code\":200")) {
            mHandler.post(object :Runnable{
                override fun run() {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_switch_unbind_success))
                    // Returns to the panel activity for this switch type, then finishes so Back
                    // does not come back to this picker.
                    toActivity(activity)
                    finish()
                }
            })
        } else {
            mHandler.post(object : Runnable {
                override fun run() {
                    ToastUtil.showLong(App.getInstance().activity, getString(R.string.device_switch_unbind_failed))
                }
            })
        }
    }

}

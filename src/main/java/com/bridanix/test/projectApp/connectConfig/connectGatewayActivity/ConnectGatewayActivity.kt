/*
 * Shows the current room's gateways and its devices, grouped in an expandable list, both read from
 * the DataSingleCase singleton, and lets the user open add, bind or control pages for a device.
 * Whichever device the user picks is kept in `device`; when the activity is brought back with a
 * new intent, the extras update that device. After a delay, the list is refreshed or the device is
 * handed to `presenter.upToService`. `loadingLayout` is shown before each delayed step and hidden
 * by `updateList`, `updateSuccess` or `updateFailed`. The bottom button opens a scene-debugging or
 * VDP login page, depending on `isScene`.
 */
package com.bridanix.test.projectApp.connectConfig.connectGatewayActivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView

import com.aliyun.alink.linksdk.alcs.api.AlcsCoAPSdk
import com.aliyun.iot.aep.component.router.Router
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.GatewayDeviceActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiredLinkActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.BindAndUseActivity
import com.bridanix.test.projectApp.connectConfig.questionFeedback.QuestionFeedbackActivity
import com.bridanix.test.projectApp.connectConfig.sceneDebug.SceneDebuggingActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity
import com.bridanix.test.utils.IntentToDevicePageUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

class ConnectGatewayActivity: ToolBarActivity() {
    /**
     * Holds the last value of `presenter.isClickable()` and decides whether the bottom button is
     * enabled.
     */
    private var isClickable = true
    /**
     * Set only when the `scenebind` extra is "true". The next button tap then opens
     * VdpLoginActivity once, after which the flag is cleared.
     */
    private var isScene: Boolean = false

    private lateinit var presenter: ConnectGatewayPresenter
    private lateinit var  adapter: ConnectGatewayAdapter
    /**
     * Assigned only by `gotoDeviceH5Page` and `gotoDeviceControlPage`, so it stays uninitialised
     * until the user picks a device.
     */
    private lateinit var device: DevicesClass
    /**
     * Becomes "true" only from the `unindDevice` extra; `updateSuccess` acts on it and then clears
     * it.
     */
    private var isUnbind: String = ""
    private val deviceRequestCode = 99
    private lateinit var loadingLayout: LoadingLayout

    override fun initView() {
        toolBarBuilder.setTitle(DataSingleCase.instance.roomTitle)
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))

        // 设置问题反馈页面的跳转
        setTextofToQuestionFeedbackPage()
        // Must be created before any delayed callback below calls `show` or `hide` on it.
        loadingLayout = addLoadingLyToRoot()
        presenter = ConnectGatewayPresenter(this)
        isClickable = presenter.isClickable()

        //setup gateway list
        val gatewayAdapter = GatewayStatusListAdapter(this, DataSingleCase.instance.gatewayData, true)
        val gwlistview = findViewById<ListView>(R.id.gatewayStatus)
        gwlistview.adapter = gatewayAdapter

        //setup room device list
        this.adapter = ConnectGatewayAdapter(this, DataSingleCase.instance.roomDatas,0)
        findViewById<ExpandableListView>(R.id.dataList).setAdapter(this.adapter)
        // Expands every group. With no groups the range is 0..-1, so the loop never runs.
        for(i in 0..findViewById<ExpandableListView>(R.id.dataList).count-1){
            findViewById<ExpandableListView>(R.id.dataList).expandGroup(i)
        }
        // Returning true consumes group clicks, so groups stay expanded.
        findViewById<ExpandableListView>(R.id.dataList).setOnGroupClickListener { _, _, _, _ -> true }

        isBtnClickable(isClickable)
    }

    override fun getLayoutRes(): Int{
        return R.layout.activity_connect_device
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        loadingLayout.show(R.string.loading)
        // Cleared first so an unbind flag from an earlier intent cannot leak into this one.
        isUnbind = ""
        if (intent != null) {
            intent.extras?.let {
                // A missing extra other than iotId becomes the text "null", not "", because
                // getString returns null and is written into a string template.
                val iotId = it.getString("iotId") ?: ""
                val deviceName = "${it.getString("deviceName")}"
                val bind = "${it.getString("bind")}"
                val scenebind = "${it.getString("scenebind")}"
                if (scenebind == "true") {
                    findViewById<Button>(R.id.connectedDevices).setText("完成绑定")
                    isScene = true

                } else {
                    isUnbind = "${it.getString("unindDevice")}"
                    // The device is overwritten only when the `bind` extra is "bind", a non-empty
                    // iotId arrived and a device was picked before.
                    if (bind == "bind" && iotId != "" && ::device.isInitialized) {
                        device.iotId = iotId
                        device.iotDeviceName = deviceName
                    }
                }
            }
            // After 1000 ms: for a scene binding, with no picked device or with a device lacking
            // an iotId, the list is refreshed locally. Otherwise, say after a bind that set an
            // iotId, the device goes to the presenter.
            AlcsCoAPSdk.mHandler.postDelayed({
                if(isScene || !::device.isInitialized || device.iotId.isNullOrEmpty()){
                    updateList()
                    loadingLayout.hide()
                }else{
                    presenter.upToService(device)
                }
            }, 1000)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 7 with data carrying a productKey. The returned key must equal
        // the picked device's key before BindAndUseActivity is opened with request code 100.
        if(requestCode == 7 && data != null) {
            Log.d("TAG", "onActivityResult")
            val productKey = data.getStringExtra("productKey")
            productKey?.let {
                val deviceName = data.getStringExtra("deviceName")
                val token = data.getStringExtra("token")
                val iotId = data.getStringExtra("iotId")
                if (productKey == device.productKey) {
                    val intent = Intent(applicationContext, BindAndUseActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("productKey", productKey)
                    bundle.putString("deviceName", deviceName)
                    bundle.putString("token", token)
                    bundle.putString("iotId", iotId)
                    bundle.putString("gateway", "")
                    intent.putExtras(bundle)
                    startActivityForResult(intent, 100)
                } else {
                    showToast("设备类型错误")
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        loadingLayout.show(R.string.loading)
        // Staggered: the status update is posted at 1000 ms and the adapter refresh at 2000 ms, so
        // the refresh runs after the update was started.
        AlcsCoAPSdk.mHandler.postDelayed({
            presenter.updateStatus("noid")
        }, 1000)
        AlcsCoAPSdk.mHandler.postDelayed({
            adapter.updateListData()
        }, 2000)
    }

    /**
     * Enables the button at full alpha and wires it to `goToSceneDebuggingPage`, or dims it to
     * half alpha and marks it not clickable.
     */
    fun isBtnClickable(isClickable: Boolean){
        if(isClickable){
            findViewById<Button>(R.id.connectedDevices).alpha = 1F
            findViewById<Button>(R.id.connectedDevices).isClickable = true
            findViewById<Button>(R.id.connectedDevices).setOnClickListener{
                goToSceneDebuggingPage()
            }
        }else{
            findViewById<Button>(R.id.connectedDevices).alpha = 0.5F
            findViewById<Button>(R.id.connectedDevices).isClickable=false
        }
    }

    fun setTextofToQuestionFeedbackPage(){
        val textView = findViewById<TextView>(R.id.problemText)
        textView.setOnClickListener {
            val intent = Intent(this, QuestionFeedbackActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Both gateway product keys from resources lead to WiredLinkActivity with an empty token.
     * Every other key opens GatewayDeviceActivity to add it as a sub-device.
     */
    fun gotoDeviceH5Page(device: DevicesClass) {
        this.device = device

        if (device.productKey == getString(R.string.device_pk_metope_gateway) || device.productKey == getString(R.string.device_pk_metope_gateway_debug)){ //gateway
            val intent = Intent(this,WiredLinkActivity::class.java)
            intent.putExtra("productKey", device.productKey)
            intent.putExtra("deviceName", device.deviceName)
            intent.putExtra("token", "")
            intent.putExtra("iotId", device.iotId)
            startActivity(intent)
        }
        else {
            val intent = Intent(this,GatewayDeviceActivity::class.java)
            intent.putExtra("isAddSubDevice", true)
            intent.putExtra("subDeviceProductKey", device.productKey)
            startActivity(intent)
        }
    }

    fun gotoDeviceControlPage(device: DevicesClass){
        this.device = device
        val iotDeviceProdkey = device.productKey
        val iotDeviceIotId = device.iotId
        val iotDeviceNickName = device.nickName

        if(iotDeviceIotId.isNullOrEmpty()){
            return
        }
        // goto device page
        val intent = IntentToDevicePageUtil().toPageIntent(device.iotId,device.iotDeviceId,device.iotDeviceName,iotDeviceNickName,device.deviceName, device.productKey,"","",true,this)
        if(intent.hasExtra("H5")){
            val bundle = Bundle()
            bundle.putString("iotId", iotDeviceIotId)
            val page = "link://router/$iotDeviceProdkey"
            Router.getInstance().toUrlForResult(this as Activity, page, deviceRequestCode,bundle)
        }else{
            startActivity(intent)
        }
    }

    /**
     * After 3000 ms, and only during an unbind, every room item sharing the picked device's iotId
     * is marked disconnected (0). The adapter is rebuilt, the button and group expansion are
     * redone, and the flag is cleared. The loading layout is hidden in either case.
     */
    fun updateSuccess(iotId: String){
        AlcsCoAPSdk.mHandler.postDelayed({
            if (isUnbind == "true") {
                for(i in DataSingleCase.instance.roomDatas) {
                    for(item in i.devices) {
                        if(item.iotId == device.iotId) {
                            item.isConnected = 0
                        }
                    }
                }
                adapter = ConnectGatewayAdapter(this, DataSingleCase.instance.roomDatas,0)
                findViewById<ExpandableListView>(R.id.dataList).setAdapter(adapter)
                isClickable = presenter.isClickable()
                isBtnClickable(isClickable)

                for(i in 0..findViewById<ExpandableListView>(R.id.dataList).count-1){
                    findViewById<ExpandableListView>(R.id.dataList).expandGroup(i)
                }
                isUnbind = ""
            }
            loadingLayout.hide()

        }, 3000)
    }

    /**
     * Copies the picked device's iotId and iotDeviceName into every room item with the same
     * iotDeviceId and marks it connected (1).
     */
    fun updateList() {
        for(i in DataSingleCase.instance.roomDatas) {
            for(item in i.devices) {
                try {
                    // Reading `device` before it is assigned throws
                    // UninitializedPropertyAccessException. The catch swallows it, so the list
                    // still refreshes.
                    if (device != null && device.iotDeviceId != null) {
                        if(item.iotDeviceId == device.iotDeviceId) {
                            item.iotId = device.iotId
                            item.iotDeviceName = device.iotDeviceName
                            item.isConnected = 1
                        }
                    }
                } catch (e: Exception) {
                    // device may not have been set yet
                }
            }
        }
        // Re-read after the connection flags change, because clickability depends on the room
        // data.
        isClickable = presenter.isClickable()
        adapter.updateListData()
        isBtnClickable(isClickable)
        Log.i("**isClickable is ", isClickable.toString())
        Log.i("**uploadServiceSuccess", isClickable.toString())

        loadingLayout.hide()
    }

    fun updateFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }

    /**
     * A scene binding routes once to VdpLoginActivity and resets `isScene`; otherwise
     * SceneDebuggingActivity opens.
     */
    fun goToSceneDebuggingPage(){

        if(isScene){
            val intent = Intent(this, VdpLoginActivity::class.java)
            startActivity(intent)
            this.isScene = false
        }else{
            val intent = Intent(this, SceneDebuggingActivity::class.java)
            startActivity(intent)
        }

    }

    /**
     * Back finishes the activity, and the key event is still passed to the superclass.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }
}

/*
 * Shows a screen for one three-in-one temperature device, with entries for air conditioning, floor
 * heating and fresh air that each open their own screen with the same device extras. onCreate runs
 * initView, initData and initSdk in that order: the first builds the loading overlay and click
 * handlers, the second reads the launching intent and configures the toolbar, and the third
 * creates a PanelDevice for iotId. A successful SDK init triggers getEqStatus, whose callback is
 * posted to mHandler, parsed into StatusBean and turned into an online or offline toolbar state.
 * It also hides the loading overlay and may show a one-time offline hint. onRestart repeats the
 * status query, and onDestroy drops pending posts and releases the PanelDevice.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback
import com.google.gson.Gson
import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACResponsePropertiesBean
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.ThreeInOneAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.ThreeInOneFloorHeatingActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.model.ThreeOneModelView
import com.bridanix.test.utils.ToastUtil
import com.taobao.accs.utl.ALog

class ThreeInOneListActivity : AppCompatActivity() {
    private var panelDevice: PanelDevice? = null
    internal lateinit var gson: Gson
    internal lateinit var simpleToolBar: SimpleToolBar
    private lateinit var llContent: LinearLayout
    private var iotId: String? = null
    private var deviceName: String? = null
    private var productPK: String? = null
    private var iotDeviceId: String? = null
    private var spaceName: String? = null
    private var spaceId: String? = null
    private var productName: String? = null
    private var title: String? = null
    /**
     * A value of 1 means online and any other value is treated as offline. Only statusCallback
     * sets it, and onMenuClick forwards it to MoreSettingActivity.
     */
    internal var status: Int = 0
    internal var progressBar: LoadingLayout? = null
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     * statusCallback posts its UI work here, and onDestroy clears it.
     */
    internal val mHandler = Handler()

    /**
     * Defaults to true when the extra is absent and is only forwarded to MoreSettingActivity.
     */
    private var isControl : Boolean = true

    lateinit var viewModel: ThreeOneModelView

    companion object {
        /**
         * Set in onCreate and cleared in onDestroy only while it still points at the same
         * instance, so an older instance being destroyed does not null out a newer one.
         */
        var instance: ThreeInOneListActivity? = null
        private val TAG = "HitachiACActivity"
        private val requestCode = 96
        var finishResultCode = 97
        var titleResultCode = 98
    }

    private var hitachiACResponsePropertiesBean: HitachiACResponsePropertiesBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_three_in_one_list)
        instance = this
        // initView must run before initData, because initData uses the lateinit simpleToolBar.
        // initSdk must come last, because it needs the iotId that initData reads.
        initView()
        initData()
        initSdk()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {


        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar)
        llContent = findViewById(R.id.ll_content)

        viewModel = ThreeOneModelView()

        gson = Gson()
        progressBar = LoadingLayout(this)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.gravity = Gravity.CENTER
        this.addContentView(progressBar, params)
        // The overlay stays visible until statusCallback hides it, so it remains up if init never
        // succeeds.
        progressBar!!.show("")
        // The handlers read the fields when clicked rather than when registered, so they pass on
        // the values that initData sets later in onCreate.
        findViewById<LinearLayout>(R.id.ll_air).setOnClickListener {
            val intent = Intent()
            intent.putExtra("iotId", iotId)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("product_name", productName)
            intent.putExtra("device_pk", productPK)
            intent.putExtra("iotDeviceId", iotDeviceId)
            intent.putExtra("spaceId", spaceId)
            intent.putExtra("spaceName", spaceName)
            intent.setClass(this.baseContext, ThreeInOneAirRemotDeviceActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ll_floor).setOnClickListener {
            val intent = Intent()
            intent.putExtra("iotId", iotId)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("product_name", productName)
            intent.putExtra("device_pk", productPK)
            intent.putExtra("iotDeviceId", iotDeviceId)
            intent.putExtra("spaceId", spaceId)
            intent.putExtra("spaceName", spaceName)
            intent.setClass(this.baseContext, ThreeInOneFloorHeatingActivity::class.java)
            startActivity(intent)
        }

        findViewById<LinearLayout>(R.id.ll_fresh).setOnClickListener {
            val intent = Intent()
            intent.putExtra("iotId", iotId)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("product_name", productName)
            intent.putExtra("device_pk", productPK)
            intent.putExtra("iotDeviceId", iotDeviceId)
            intent.putExtra("spaceId", spaceId)
            intent.putExtra("spaceName", spaceName)
            intent.setClass(this.baseContext, ThreeInOneFreshAirActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Maps 0 to 1 and every other value to 0. For example, 1 gives 0 and 2 also gives 0.
     */
    fun switchOpposite(statues: Int): Int {
        Log.e("...DeviceManager", "switchOpposite.." + statues)
        return if (statues == 0) 1 else 0
    }

    /**
     * 读取上一个页面传来的数据
     */
    private fun initData() {
        iotId = intent.getStringExtra("iotId")
        spaceName = intent.getStringExtra("spaceName")
        productName =intent.getStringExtra("product_name")
        iotDeviceId = intent.getStringExtra("iotDeviceId")
        productPK = intent.getStringExtra("device_pk")
        spaceId = intent.getStringExtra("spaceId")
        deviceName = intent.getStringExtra("deviceName")
        isControl = intent.getBooleanExtra("isControl", true)
        // Falls back to the fixed default title when the extra is null or empty.
        title = if (!TextUtils.isEmpty(intent.getStringExtra("title"))) intent.getStringExtra("title") else "智能灯"
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE)
            .setBack(true).setMenu(true).isShowBottomLine(false).setBackGround(0x00000000).setOnToolBarClickListener(object :
            SimpleToolBar.OnToolBarClickListener {
            override fun onTitleClick(v: View) {

            }

            override fun onMenuClick(v: View) {
                val intent = Intent(this@ThreeInOneListActivity, MoreSettingActivity::class.java)
                intent.putExtra("iotId", iotId)
                intent.putExtra("iotDeviceId", iotDeviceId)
                intent.putExtra("device_name", title)
                intent.putExtra("product_name", productName)
                intent.putExtra("device_pk", productPK)
                intent.putExtra("spaceId", spaceId)
                intent.putExtra("spaceName", spaceName)
                intent.putExtra("deviceName", deviceName)
                intent.putExtra("isControl", isControl)
                intent.putExtra("status", status)
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MoreSettingActivity in the task by
                // clearing the activities above it, instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }

            override fun onBackClick(v: View) {
                finish()
            }
        })
    }
    private fun initSdk() {
        panelDevice = PanelDevice(iotId)
        panelDevice!!.init(this, initCallback)
    }

    internal var showOfflineHint = true

    /**
     * Only a successful init requests the status. A failure is only logged, so no status query
     * follows and the toolbar state stays unset.
     */
    private val initCallback = IPanelCallback { isSuccess, `object` ->
        if (isSuccess) {
            getEqStatus()
        }
        if (!isSuccess) {
            ALog.e(TAG, "initSdk fail")
        }
        if (`object` == null) {
            ALog.e(TAG, "initCallback Object is null")
        }
    }

    /**
     * The UI work goes through mHandler so it runs on the handler's thread. It is skipped if the
     * activity is finishing or destroyed by the time the post runs.
     */
    private val statusCallback = IPanelCallback { isSuccess, `object` ->
        mHandler.post {
            if (isFinishing || isDestroyed) return@post
            if (isSuccess) {
                val statusBean = gson.fromJson(`object`.toString(), StatusBean::class.java)
                // Falls back to 0 when data or its status is missing. For example, a response with
                // null data gives status 0 and the offline state.
                status = statusBean.data?.status ?: 0
                if (statusBean.data != null && statusBean.data.status == 1) {
                    simpleToolBar.setTitleState(this@ThreeInOneListActivity.getString(R.string.device_status_online))
                } else {
                    simpleToolBar.setTitleState(this@ThreeInOneListActivity.getString(R.string.device_status_offline))
                }
            } else {
                simpleToolBar.setTitleState(this@ThreeInOneListActivity.getString(R.string.device_status_offline))
                status = 0
                // On failure the raw callback object is shown as text. The empty-string prefix
                // also turns a null object into the text "null".
                ToastUtil.showLong(App.getInstance(), "" + `object`)
            }
            progressBar!!.hide()
            // showOfflineHint turns false the first time a non-1 status arrives. The offline
            // dialog therefore appears at most once per activity instance, even across later
            // refreshes from onRestart.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false
                val intelRemotDialog = InstructionsDialog(this)
                intelRemotDialog.showDeviceOfflineHintDialog()
            }
        }
    }

    /**
     * This uses !!, so it must only be called after initSdk has created panelDevice.
     */
    fun getEqStatus() = panelDevice!!.getStatus(statusCallback)

    override fun onRestart() {
        super.onRestart()
        // The null check guards against a restart arriving before initSdk has created the device.
        if (panelDevice != null)
            getEqStatus()
    }

    override fun onDestroy() {
        // Removing all pending posts keeps a late statusCallback from touching views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null)
        panelDevice?.uninit()
        if (instance === this) instance = null
        super.onDestroy()
    }
}

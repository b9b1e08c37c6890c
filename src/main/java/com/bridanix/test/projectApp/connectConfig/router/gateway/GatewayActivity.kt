/*
 * Screen for a single gateway device. It reads the device identifiers from the launching intent,
 * builds the toolbar, then opens a PanelDevice for the iotId and shows online or offline in the
 * toolbar's title state. In onCreate, initView must run first because it fills title and iotId,
 * which initToolBar and initSdk read. An exception in any of the three steps is only logged, and
 * the remaining steps are skipped. The settings row opens GatewaySettingActivity with the same
 * identifiers, and tapping the title opens the sub-device list.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice
import com.google.gson.Gson
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.GatewaySubListActivity

class GatewayActivity : AppCompatActivity() {


    /**
     * Request code for the settings screen; onActivityResult only passes the result to super.
     */
    private val requestCode : Int = 0x60

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity.
     * getEqStatus uses it to run toolbar updates there.
     */
    private val mHandler: Handler = Handler()
    /**
     * Last status read from a status response. It keeps its previous value when a response has no
     * data.
     */
    private var status: Int = 0
    private  lateinit var iotId: String

    private lateinit var title : String
    private lateinit var productName : String
    private lateinit var iotDeviceId : String
    private lateinit var deviceName : String
    private lateinit var productPK : String


    private lateinit var panelDevice: PanelDevice

    lateinit var gson : Gson
    lateinit var simpleToolBar: SimpleToolBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gateway_layout)
        try {
            initView()
            initToolBar()
            //获取想要的设备
            initSdk()

        } catch (e: Exception) {
            Log.e("....", e.toString())
        }
    }

    fun initView() {

        simpleToolBar = findViewById(R.id.lamps_toolbar)

        // Every extra read here must be present. A missing one gives null, which cannot go into
        // these non-null properties, so an exception is thrown and caught in onCreate.
        title = intent.getStringExtra("title")
        iotId = intent.getStringExtra("iotId")
        productName = intent.getStringExtra("product_name")

        iotDeviceId = intent.getStringExtra("iotDeviceId")
        productPK = intent.getStringExtra("device_pk")
        deviceName = intent.getStringExtra("deviceName")

        gson = Gson()

        findViewById<LinearLayout>(R.id.ll_setting).setOnClickListener {
            var intent = Intent(this, GatewaySettingActivity::class.java)
            intent.putExtra("iotId", iotId)
            // The settings screen receives the toolbar title under the key "device_name",
            // alongside the separate "deviceName" extra.
            intent.putExtra("device_name", title)
            intent.putExtra("product_name", productName)
            intent.putExtra("device_pk", productPK)
            intent.putExtra("deviceName", deviceName)
            intent.putExtra("iotDeviceId", iotDeviceId)


            startActivityForResult(intent, requestCode)
        }
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun initToolBar() {
        /**设置标题 */
        simpleToolBar.setTitle(title)
            //设置标题颜色（白色）
            .setTitleColor(-1)
            // 设置是否有返回键，true：有；false：没有（默认）
            .setBack(true)
            // 设置是否有菜单键，true：有；false：没有（默认）
            .setMenu(false)
            // 是否显示底部分割线，true：显示；false：不显示
            .isShowBottomLine(false)
            .setBackGround(0)
            /**设置点击事件*/
            .setOnToolBarClickListener(object : SimpleToolBar.OnToolBarClickListener {
                // 点击返回键
                override fun onBackClick(view: View) {
                    finish()
                }

                // 点击菜单键
                override fun onMenuClick(view: View) {
                }

                // 点击标题
                override fun onTitleClick(view: View) {
                    startActivity(Intent(this@GatewayActivity, GatewaySubListActivity::class.java).putExtra("iotId", iotId))
                }

            })
    }


    private fun initSdk() {
        panelDevice = PanelDevice(iotId)
        // Only a successful init goes on to query the status. On failure the title state is never
        // set.
        panelDevice.init(this) { success, result ->
            if (success) {
                Log.e("initSdk", "initSdk success")
                getEqStatus()
            }
            if (!success) {
                Log.e("initSdk", "initSdk fail")
            }
        }
    }

    fun getEqStatus() {
        panelDevice.getStatus { success, result ->
            mHandler.post {
                if (success) {
                    // The result is turned into its string form before Gson parses it as a
                    // StatusBean.
                    val dmStatus : StatusBean = gson.fromJson("$result", StatusBean::class.java)
                    dmStatus.data?.let { status = it.status }
                    Log.e(".......DeviceManager", "status..." + status)
                    // The title shows online only when data is present and status is 1. For
                    // example, status 0, missing data or a failed query all show "[离线]". The data
                    // check keeps a stale status of 1 from showing online.
                    if (dmStatus.data != null && status == 1) {
                        simpleToolBar.setTitleState("[在线]")
                    } else {
                        simpleToolBar.setTitleState("[离线]")
                    }
                }else {
                    simpleToolBar.setTitleState("[离线]")
                }
            }
        }
    }
}

/*
 * Guides the first step of adding a device, in one of two modes chosen by the isWiFiAdd intent
 * extra. In sub-device mode it reads the gateway and sub-device keys, shows the sub-device icon
 * and hint, and asks the gateway through AddSubDeviceModel to permit joining. In Wi-Fi mode it
 * only keeps the network name and password. The start button then opens AddDeviceGuide2Activity or
 * WiFiLinkConfigActivity with the values of the active mode, and the help link opens
 * AddDeviceHelpActivity.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide

import android.content.Intent
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiFiLinkConfigActivity
import com.bridanix.test.utils.DeviceConfigGetUtil

/**
 * 除网关类型外其他子设备首次连接时，APP向网关发送请求进行网关开网
 */
class AddDeviceGuide1Activity : ToolBarActivity() {

    /**
     * These three are set only when isWiFiAdd is false and are read only in that mode's branches;
     * reading them in Wi-Fi mode would throw, because they stay uninitialized.
     */
    lateinit var gatewayIotId: String
    lateinit var gatewayProductKey: String
    lateinit var subDeviceProductKey: String

    private lateinit var addSubDeviceModel: AddSubDeviceModel

	/**
     * //判断是不是wifi配网
     */
    private var isWiFiAdd = false
    /**
     * Set only in Wi-Fi mode, as the counterpart of the gateway fields above.
     */
    lateinit var wifiSsid: String
    lateinit var wifiPwd: String

    override fun initView() {

        getToolBarBuilder().setTitle(getString(R.string.add_device))

        //判断是不是wifi配网
        isWiFiAdd = intent.getBooleanExtra("isWiFiAdd", false)

        // The mode flag defaults to false when the extra is missing, so a caller that omits it
        // gets the sub-device path.
        if (!isWiFiAdd) {
            gatewayIotId = intent.getStringExtra("gatewayIotId")
            gatewayProductKey = intent.getStringExtra("gatewayProductKey")
            subDeviceProductKey = intent.getStringExtra("subDeviceProductKey")
        } else {
            wifiSsid = intent.getStringExtra("wifiSsid")
            wifiPwd = intent.getStringExtra("wifiPwd")
        }

        addSubDeviceModel = AddSubDeviceModel()

        if (!isWiFiAdd) {

            findViewById<ImageView>(R.id.iv_device_icon).setImageDrawable(DeviceConfigGetUtil().getDeviceConfigIconByPk(this, subDeviceProductKey))
            findViewById<TextView>(R.id.tv_add_device_hint).text = DeviceConfigGetUtil().getDeviceConfigHintByPk(this, subDeviceProductKey)
            // The permit result is only logged; the start button works whether or not the gateway
            // accepted.
            addSubDeviceModel.gatewayPermit(gatewayIotId, subDeviceProductKey, object : OnRequestListener {
                override fun onOk(result: Any?) {
                    Log.e("......网关开网成功", result.toString())
                }

                override fun onFail(code: Int, message: String?) {
                    Log.e("......网关开网失败", message.toString())
                }
            })
        }
        setListener()
    }

    private fun setListener() {
        findViewById<TextView>(R.id.tv_device_start_add).setOnClickListener {
            if (!isWiFiAdd) {
                //开始添加
                showToast(getString(R.string.add_device_adjust_gateway))

                val intent = Intent(this, AddDeviceGuide2Activity::class.java)
                intent.putExtra("gatewayIotId", gatewayIotId)
                intent.putExtra("gatewayProductKey", gatewayProductKey)
                intent.putExtra("subDeviceProductKey", subDeviceProductKey)
                startActivity(intent)
            } else {
                val intent = Intent(this, WiFiLinkConfigActivity::class.java)
                intent.putExtra("wifiSsid", wifiSsid)
                intent.putExtra("wifiPwd", wifiPwd)
                startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.tv_help_document).setOnClickListener {
            val intent = Intent(this@AddDeviceGuide1Activity, AddDeviceHelpActivity::class.java)
            intent.putExtra("isWiFiAdd", isWiFiAdd)
            // The product key goes to the help screen only in sub-device mode, because in Wi-Fi
            // mode it is never set.
            if (!isWiFiAdd) {
                intent.putExtra("subDeviceProductKey", subDeviceProductKey)
            }
            startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.add_device_guide_one_layout
    }
}

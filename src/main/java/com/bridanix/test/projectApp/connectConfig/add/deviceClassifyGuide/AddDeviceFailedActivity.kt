/*
 * Shows the retry screen after adding a device fails, picking its tip text and retry action from
 * the product key in the intent. initView reads the key first, then sets the tip and the retry
 * handler, and both compare the key with the two gateway product key strings.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide

import android.content.Intent
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity

/**
 * 子设备配网失败后的重试引导界面
 */
class AddDeviceFailedActivity : ToolBarActivity() {

    lateinit var addDevicePK: String

    override fun initView() {

        addDevicePK = intent.getStringExtra("addDevicePK")
        getToolBarBuilder().setTitle(getString(R.string.add_device_failed))

        // Only the two gateway keys replace the tip; any other key keeps the layout's text.
        when (addDevicePK) {
            getString(R.string.device_pk_metope_gateway) -> {
                findViewById<TextView>(R.id.tv_fail_tip).text = getString(R.string.add_device_gateway_fail_tips)
            }
            getString(R.string.device_pk_metope_gateway_debug) -> {
                findViewById<TextView>(R.id.tv_fail_tip).text = getString(R.string.add_device_gateway_fail_tips)
            }
        }

        findViewById<TextView>(R.id.tv_device_add_retry).setOnClickListener {

            // Retry for either gateway key only closes the screen; other keys reopen gateway
            // selection for a sub-device with that key.
            when (addDevicePK) {
                getString(R.string.device_pk_metope_gateway) -> {
                }
                getString(R.string.device_pk_metope_gateway_debug) -> {
                }
                else -> {
                    //子设备重新进行配网流程
                    val intent = Intent(this@AddDeviceFailedActivity, SelectGatewayActivity::class.java)
                    intent.putExtra("isAddSubDevice", true)
                    intent.putExtra("subDeviceProductKey", addDevicePK)
                    startActivity(intent)
                }
            }
            // Runs after every branch, so the screen always closes on retry.
            finish()
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.add_device_fail_layout
    }
}

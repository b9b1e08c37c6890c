/*
 * Shows a screen, titled with the shared room title, that asks whether a device should be bound to
 * the scene. Binding opens ConnectGatewayActivity with a "scenebind" extra, and not binding opens
 * VdpLoginActivity with no extras.
 */
package com.bridanix.test.projectApp.connectConfig.specialDeviceBindScene

import android.content.Intent
import android.widget.Button
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity

class DeviceBindSceneActivity : ToolBarActivity() {
    override fun initView() {
        toolBarBuilder.setTitle(DataSingleCase.instance.roomTitle)
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        findViewById<Button>(R.id.devBindBtn).setOnClickListener { bindBtnClick() }
        findViewById<Button>(R.id.devNotBindBtn).setOnClickListener { notBindBtnClick() }
    }

    private fun notBindBtnClick() {
        startActivity(Intent(this, VdpLoginActivity::class.java))
    }

    private fun bindBtnClick() {
        val intent = Intent(this, ConnectGatewayActivity::class.java)
        // The flag is put as the string "true", not a Boolean, so the receiving screen has to read
        // it as a string extra.
        intent.putExtra("scenebind", "true")
        startActivity(intent)
    }

    override fun getLayoutRes(): Int = R.layout.activity_special_device_bind_scene

}

/*
 * Shows a help page for adding a device, reusing the first guide's layout. The boolean extra
 * isWiFiAdd picks the content. When it is false, the icon and hint come from a lookup by
 * subDeviceProductKey. When it is true, a fixed gateway hint is shown. The start button is
 * relabeled as a confirm button that only closes the page, and the help link is hidden.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.utils.DeviceConfigGetUtil

class AddDeviceHelpActivity : ToolBarActivity(){
    private var isWiFiAdd = false
    /**
     * Only assigned when isWiFiAdd is false, and only read on that same branch; reading it
     * otherwise would throw.
     */
    lateinit var subDeviceProductKey : String
    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_device_help_document))
        isWiFiAdd = intent.getBooleanExtra("isWiFiAdd",false)
        if (!isWiFiAdd){
            subDeviceProductKey = intent.getStringExtra("subDeviceProductKey")
        }
        findViewById<TextView>(R.id.tv_device_start_add).text = getString(R.string.add_device_help_confirm)
        findViewById<TextView>(R.id.tv_help_document).visibility = View.GONE

        //位置设置
        val params = findViewById<TextView>(R.id.tv_device_start_add).layoutParams as RelativeLayout.LayoutParams
        // LayoutParams margins are in pixels, so this is 50 px, not dp. The cast above requires
        // the button's parent to be a RelativeLayout.
        params.bottomMargin = 50
        findViewById<TextView>(R.id.tv_device_start_add).layoutParams = params
        if (!isWiFiAdd){
            findViewById<ImageView>(R.id.iv_device_icon).setImageDrawable(DeviceConfigGetUtil().getDeviceConfigIconByPk(this,subDeviceProductKey))
            findViewById<TextView>(R.id.tv_add_device_hint).text = DeviceConfigGetUtil().getDeviceConfigHelpHintByPk(this,subDeviceProductKey)
        }else {
            findViewById<TextView>(R.id.tv_add_device_hint).text = getString(R.string.add_device_help_hint_metope_gateway)
        }

        setListener()
    }

    private fun setListener() {
        // Confirming only finishes this page and returns to the caller.
        findViewById<TextView>(R.id.tv_device_start_add).setOnClickListener {
            finish()
        }
    }


    override fun getLayoutRes(): Int = R.layout.add_device_guide_one_layout
}

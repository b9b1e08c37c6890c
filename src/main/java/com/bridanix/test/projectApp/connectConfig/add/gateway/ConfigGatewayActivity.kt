/*
 * Gateway setup menu screen with a hard-coded toolbar title. It offers a wired and a Wi-Fi linking
 * option, and each option opens its own activity without passing any extras.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.content.Intent
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity

class ConfigGatewayActivity : ToolBarActivity() {

    override fun getLayoutRes(): Int {
        return R.layout.add_gateway_config_layout
    }

    override fun initView() {

        toolBarBuilder.setTitle("墙面网关")

        // Both click handlers only start the next screen and keep this one on the back stack.
        findViewById<TextView>(R.id.tv_gateway_wired_link).setOnClickListener {
            val intent = Intent(this@ConfigGatewayActivity, WiredLinkActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.tv_gateway_wifi_link).setOnClickListener {
            val intent = Intent(this@ConfigGatewayActivity, WiFiLinkActivity::class.java)
            startActivity(intent)
        }

    }
}

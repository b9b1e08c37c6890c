/*
 * Shows the add-gateway screen, with a toolbar title, a gateway ID field and a confirm button.
 * Tapping confirm opens ConfigGatewayActivity.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity

class AddGateWayActivity : ToolBarActivity() {
    lateinit var tvConfirmId : TextView
    lateinit var etGatewayId : EditText

    override fun initView() {
        toolBarBuilder.setTitle(R.string.add_device)
        etGatewayId = findViewById(R.id.et_gateway_id)
        tvConfirmId = findViewById(R.id.tv_confirm_id)
        tvConfirmId.setOnClickListener{
            // The intent carries no extras, so the text in etGatewayId is not read on this path.
            val intent = Intent(this, ConfigGatewayActivity::class.java)
            startActivity(intent)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.add_gateway_layout
    }


}

/*
 * Asks for a remote name in the gateway input layout, which is relabelled with its own hint and a
 * next-step button, and opens CustomActivity only once the field is not empty.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.custom

import android.widget.EditText
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.CustomActivity
import com.bridanix.test.utils.ext.toActivity

class AddCustomRemoteActivity : ToolBarActivity() {

    override fun getLayoutRes(): Int = R.layout.add_gateway_layout

    override fun initView() {
        toolBarBuilder.setTitle(R.string.device_remote_name)
        //设置文案 hint和confirm
        findViewById<EditText>(R.id.et_gateway_id).setHint(R.string.device_input_remote_name)
        findViewById<TextView>(R.id.tv_confirm_id).setText(R.string.next_step)

        findViewById<TextView>(R.id.tv_confirm_id).setOnClickListener {
            // Blank input shows the hint text as a toast and stays on this screen.
            if (findViewById<EditText>(R.id.et_gateway_id).text.isNullOrEmpty()) {
                showToast(getString(R.string.device_input_remote_name))
                return@setOnClickListener
            }

            toActivity(this, CustomActivity::class.java)
        }
    }

}

/*
 * Sends the user to join a Wi-Fi network: the link button sets isLinkWiFi and opens the system
 * Wi-Fi settings, and when the activity restarts with the flag set it clears it and opens
 * WiFiConfigActivity. Tapping the underlined question text shows a one-button hint dialog.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.content.Intent
import android.graphics.Paint
import android.provider.Settings
import android.view.View
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.utils.ext.toActivity

class WiFiLinkActivity : ToolBarActivity() {
    var isLinkWiFi = false//是否刚连接过wifi
    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_wifi))
        val textView: TextView = findViewById(R.id.tv_add_wifi_question)
        val paint = textView.paint
        // Adds underline while keeping the other paint flags.
        paint.flags = paint.flags or Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.tv_add_wifi_question).setOnClickListener {
            showModifyRoomNameDialog()
        }
        findViewById<TextView>(R.id.tv_wifi_link).setOnClickListener {
            // Set before leaving so onRestart can tell a return from Wi-Fi settings apart from any
            // other restart.
            isLinkWiFi = true
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    /**
     * Builds a single-button hint dialog about the Wi-Fi question; both click handlers only
     * dismiss it.
     */
    private fun showModifyRoomNameDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setBtnNum(1)
        confirmDialog.setRightBtnText(R.string.add_I_know)
        confirmDialog.setTitleInfo(getString(R.string.hint))
        confirmDialog.setContentText(getString(R.string.add_wifi_question_hint))
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
            }

            override fun onRightClick(v: View) {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    override fun getLayoutRes() = R.layout.add_wifi_link_activity

    override fun onRestart() {
        super.onRestart()
        // Only the first restart after opening settings navigates; clearing the flag keeps later
        // restarts on this screen.
        if (isLinkWiFi) {
            isLinkWiFi = false
            this.toActivity(WiFiConfigActivity::class.java)
        }
    }
}

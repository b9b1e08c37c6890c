/*
 * Lets the user pick a Wi-Fi network and type its password, then opens AddDeviceGuide1Activity
 * with the SSID, the password and an isWiFiAdd flag. initView calls initDropMenu, which creates
 * the adapter, menu and WifiNetHelper, and only then startScanWifi. Scan results refill the shared
 * data list that the drop-down adapter was built from, and choosing an entry copies its SSID into
 * the chooser text. The chooser starts with the SSID of the network the device is connected to.
 * When isLinkWiFi is set and the activity restarts, the flag is cleared and WiFiLinkConfigActivity
 * opens.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.content.Intent
import android.graphics.Typeface
import android.net.wifi.ScanResult
import android.provider.Settings
import android.text.InputType
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bridanix.test.R
import com.bridanix.test.callback.OnWiFiScanListener
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.DropDownMenu
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceGuide1Activity
import com.bridanix.test.projectApp.connectConfig.add.gateway.adapter.WiFiListAdapter
import com.bridanix.test.utils.LocationUtil
import com.bridanix.test.utils.WifiAdminHelper
import com.bridanix.test.utils.WifiNetHelper
import com.bridanix.test.utils.ext.toActivity

import java.util.ArrayList

class WiFiConfigActivity : ToolBarActivity() {
    lateinit var tvWifiChoose: TextView//wifi 选择
    lateinit var etWifiPwd: EditText//wifi 密码
    private lateinit var cbPwdLook: CheckBox
    private var dropDownMenu: DropDownMenu? = null
    private var adapter: WiFiListAdapter? = null
    /**
     * Never reassigned: startScanWifi clears and refills this same list, then notifies the adapter
     * that was built from it.
     */
    private val data = ArrayList<ScanResult>()
    var isLinkWiFi = false//是否刚连接过wifi
    private var wifiHelper: WifiNetHelper? = null
    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.add_wifi_config))
        tvWifiChoose = findViewById(R.id.tv_wifi_choose)
        etWifiPwd = findViewById(R.id.et_wifi_pwd)
        cbPwdLook = findViewById(R.id.cb_pwd_look)
        // initDropMenu must run before startScanWifi, which uses wifiHelper and adapter with !!
        // and would throw while they are still null.
        initDropMenu()
        startScanWifi()
        findViewById<ImageView>(R.id.iv_wifi_choose).setOnClickListener {
            // When LocationUtil.isMandGPSClose returns true, a dialog offering location settings
            // is shown instead of the network list.
            if (LocationUtil.isMandGPSClose(this)) {
                checkGPS()
            } else {
                dropDownMenu!!.show(tvWifiChoose)
            }
        }

        // The typeface is reset to DEFAULT after every inputType change, here and in the checkbox
        // listener, so the font matches in hidden and visible modes.
        etWifiPwd.typeface = Typeface.DEFAULT
        etWifiPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        cbPwdLook.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                etWifiPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                etWifiPwd.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            etWifiPwd.typeface = Typeface.DEFAULT
            val ch = etWifiPwd.text.toString()
            if (!TextUtils.isEmpty(ch)) {
                etWifiPwd.setSelection(ch.length)//将光标移至文字末尾
            }
        }
        // Prefills the chooser with the connected network; getConnectSSID gives null when Wi-Fi is
        // not connected.
        tvWifiChoose.text = getConnectSSID()
        findViewById<TextView>(R.id.tv_wifi_confirm).setOnClickListener {
            // Both values are read at click time, so they reflect the latest menu choice and typed
            // password, even if empty.
            val intent = Intent(this, AddDeviceGuide1Activity::class.java)
            intent.putExtra("isWiFiAdd", true)
            intent.putExtra("wifiSsid", tvWifiChoose.text.toString())
            intent.putExtra("wifiPwd", etWifiPwd.text.toString())
            startActivity(intent)
        }
    }

    private fun checkGPS() {
        val dialog = ConfirmDialog(this)
        dialog.setTitleInfo(R.string.add_open_gps)
        dialog.setContentText(R.string.add_please_open_gps)
        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
            }

            override fun onRightClick(v: View) {
                val intent = Intent()
                // Opens the system location settings; the next tap on the chooser icon checks
                // location again.
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivity(intent)
            }

        })
        dialog.show() //显示弹窗
    }

    private fun initDropMenu() {
        // Each object is created only when absent, so a repeated call reuses the existing adapter,
        // menu and helper.
        if (adapter == null) {
            adapter = WiFiListAdapter(this, data)
        }
        if (dropDownMenu == null) {
            dropDownMenu = DropDownMenu(this, adapter!!)
        }
        if (wifiHelper == null) {
            wifiHelper = WifiNetHelper(this)
        }
        // Picking an entry closes the menu and shows that network's SSID; a null item leaves the
        // chooser text unchanged.
        dropDownMenu!!.setOnItemClickListener { parent, view, position, id ->
            dropDownMenu!!.cancel()
            val item = adapter!!.getItem(position)
            if (item != null) {
                tvWifiChoose.text = item.SSID
            }
        }
    }

    private fun startScanWifi() {
        // Each scan callback replaces the whole list with the latest results rather than
        // appending.
        wifiHelper!!.addScanListener(0, object : OnWiFiScanListener {
            override fun onScan(list: MutableList<ScanResult>?) {
                data.clear()
                data.addAll(list!!)
                adapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun showConfirmDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.setBtnNum(1)
        confirmDialog.setRightBtnText(R.string.add_wifi_link)
        confirmDialog.hideTitle()
        confirmDialog.setContentTextGravity(Gravity.CENTER)
        confirmDialog.setContentText(getString(R.string.add_wifi_link_router))
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
            }

            override fun onRightClick(v: View) {
                isLinkWiFi = true
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        })
        confirmDialog.show()
    }

    /**
     * Returns null when not connected; otherwise the SSID with every double quote removed, so a
     * quoted "Home" becomes Home.
     */
    fun getConnectSSID(): String? {
        if (!WifiAdminHelper.isWiFiConnected(this)) return null
        var ssid = WifiAdminHelper.getConnectSSID(this)
        if (ssid != null) {
            ssid = ssid.replace("\"".toRegex(), "") + ""
        }
        return ssid
    }

    override fun getLayoutRes() = R.layout.add_wifi_config_layout

    /**
     * Runs when the activity comes back after being stopped, such as returning from system
     * settings; the flag is cleared first so later restarts stay on this screen.
     */
    override fun onRestart() {
        super.onRestart()
        if (isLinkWiFi) {
            isLinkWiFi = false
            this.toActivity(WiFiLinkConfigActivity::class.java)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}

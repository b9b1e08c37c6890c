/*
 * Shows the devices of one house during acceptance, with a row of gateways above an expandable
 * list of rooms. On start it reads the house id and control flag from the intent, shows a loading
 * overlay and asks AcceptencePresenter to load the devices. The presenter calls back
 * getDeviceSuccess or getDeviceFailed. On success both lists are built from DataSingleCase, so
 * that singleton must already be filled when the callback runs. Tapping a device goes through
 * goToDeviceConPage, and the bottom button moves on to scene debugging.
 */
package com.bridanix.test.projectApp.acceptence.acceptenceDevice

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.aliyun.iot.aep.component.router.Router
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayAdapter
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.GatewayStatusListAdapter
import com.bridanix.test.projectApp.connectConfig.sceneDebug.SceneDebuggingActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.IntentToDevicePageUtil
import com.bridanix.test.utils.ext.addLoadingLyToRoot

import kotlinx.android.synthetic.main.activity_connect_device.*

/**
 * @Description: 验收时的设备列表页面
 */
class AcceptenceDeviceActivty : ToolBarActivity() {

    private lateinit var presenter: AcceptencePresenter
    private lateinit var loadingLayout: LoadingLayout
    private var houseId = ""
    // Defaults to true when the intent has no isControl extra; it is passed to the gateway
    // adapter, the device pages and the next step.
    private var isCon = true

    override fun getLayoutRes() = R.layout.activity_connect_device

    override fun initView() {
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        if (intent.extras != null) {
            // If the intent has any extras, houseId must be among them, or the !! throws.
            houseId = intent.getStringExtra("houseId")!!
            isCon = intent.getBooleanExtra("isControl", true)
        }

        problemText.visibility = View.INVISIBLE
        connectedDevices.text = "下一步"
        connectedDevices.isClickable = true
        connectedDevices.alpha = 1f
        // The button is always enabled here and passes the flag under the key isCon, not
        // isControl.
        connectedDevices.setOnClickListener {
            val intent = Intent(this, SceneDebuggingActivity::class.java)
            intent.putExtra("isCon", isCon)
            startActivity(intent)
        }
        // Groups stay expanded; clicks on group headers are consumed
        dataList.setOnGroupClickListener { _, _, _, _ ->
            true
        }
        // The overlay must exist before getDevice is called, because both callbacks hide it.
        loadingLayout = addLoadingLyToRoot(true)
        loadingLayout.show(resources.getString(R.string.loading))
        presenter = AcceptencePresenter(this)
        presenter.getDevice(houseId)
    }

    fun getDeviceFailed(err: String) {
        loadingLayout.hide()
        showToast(err)
    }

    // The title comes from the position that AcceptenceDeviceModel stored as roomTitle.
    fun getDeviceSuccess() {
        loadingLayout.hide()
        toolBarBuilder.setTitle(DataSingleCase.getInstance().roomTitle)
        val gatewayListAdapter = GatewayStatusListAdapter(this, DataSingleCase.getInstance().gatewayData, isCon)
        gatewayStatus.adapter = gatewayListAdapter
        val expandableListAdapter = ConnectGatewayAdapter(this, DataSingleCase.getInstance().roomDatas, 1)
        dataList.setAdapter(expandableListAdapter)
        // Every group is expanded after the adapter is set, and the group click listener above
        // keeps them from collapsing.
        for (i in 0 until dataList.count) {
            dataList.expandGroup(i)
        }
    }

    fun goToDeviceConPage(device: DevicesClass) {
        val pk = device.productKey
        val iotId = device.iotId
        val nick = device.nickName
        // The intent comes from IntentToDevicePageUtil with empty strings for the two unnamed
        // arguments; an "H5" extra on it selects the router path below.
        val intent = IntentToDevicePageUtil().toPageIntent(device.iotId, device.iotDeviceId, device.iotDeviceName, nick, device.deviceName, device.productKey, "", "", isCon, this)
        if (!intent.hasExtra("H5")) {
            startActivityForResult(intent, 7)
        } else {
            val url = "link://router/" + pk
            val p = Bundle()
            p.putString("iotId",iotId)
            Router.getInstance().toUrlForResult(this,url, 7, p)
        }
    }

    // Back finishes the activity but still passes the key to super and returns its result.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)

    }
}

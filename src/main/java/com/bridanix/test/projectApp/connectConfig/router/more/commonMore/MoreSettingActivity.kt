/*
 * Shows the device settings page and sends rename and delete requests through
 * MoreSettingPresenter, with this activity serving as the presenter's view. initView reads the
 * device ids from the launching Intent, builds the presenter and only then wires the click
 * handlers, so no handler can run before the presenter exists. The IMoreSettingView overrides at
 * the end update the name label, set the activity result or finish the page.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.commonMore

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText

import com.bridanix.test.R
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.presenter.MoreSettingPresenter
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.view.IMoreSettingView
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.DeviceInfoActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import kotlinx.android.synthetic.main.activity_more_setting_layout.*

/**
 * 设备面板的“更多”页：改名、设备信息、告警信息、删除设备。
 * 删除成功返回 finishResultCode（面板随之关闭），改名成功返回 titleResultCode 并带上新名称 "title"。
 */
class MoreSettingActivity : ToolBarActivity(), IMoreSettingView {

    override fun getLayoutRes(): Int {
        return R.layout.activity_more_setting_layout
    }

    // This is created in initView. Calling showProgress or hideProgress before that throws,
    // because the lateinit property is still unset.
    lateinit var progressBar: LoadingLayout
    // The two result codes, 97 for deletion and 98 for rename, let the caller tell the outcomes
    // apart. They are vars, so any change here must match the codes the caller compares against.
    var finishResultCode = 97
    var titleResultCode = 98
    // The default is true, and the "isControl" extra is read later with the same default, so a
    // missing extra allows both rename and delete.
    private var isControl = true
    private lateinit var presenter: MoreSettingPresenter
    // This Handler is created with the activity on the main thread, so Runnables posted to it run
    // there. The delete callbacks rely on this to touch views.
    internal val mHandler = Handler()
    // Each of these is assigned in initView with a "" fallback, so after initView they are
    // non-null but may be empty.
    lateinit var iotId: String
    lateinit var productName: String
    lateinit var iotDeviceId: String
    lateinit var devicePk: String
    lateinit var deviceName: String

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.device_more_setting))
        progressBar = addLoadingLyToRoot()

        tv_deviceName.text = intent.getStringExtra("device_name")
        iotId = intent.getStringExtra("iotId") ?: ""
        iotDeviceId = intent.getStringExtra("iotDeviceId") ?: ""
        productName = intent.getStringExtra("product_name") ?: ""
        devicePk = intent.getStringExtra("device_pk") ?: ""
        deviceName = intent.getStringExtra("deviceName") ?: ""
        // tv_mac shows the "deviceName" extra, which is a different extra from the "device_name"
        // display name above.
        tv_mac.text = deviceName

        isControl = intent.getBooleanExtra("isControl", true)

        presenter = MoreSettingPresenter(this, this)
        if (isControl) {
            tv_device_delete.visibility = View.VISIBLE
        } else {
            tv_device_delete.visibility = View.INVISIBLE
        }
        setListener()
    }

    fun setListener() {
        tv_deviceName.setOnClickListener {
            if (isControl) {
                showModifyDeviceNameDialog()
            }
        }
        tv_device_info.setOnClickListener {
            // This local intent shadows the activity's own intent inside the lambda. devicePk is
            // sent under the key "productKey".
            val intent = Intent(this, DeviceInfoActivity::class.java)
            intent.putExtra("iotId", iotId)
            intent.putExtra("product_name", productName)
            intent.putExtra("productKey", devicePk)
            startActivity(intent)
        }
        tv_device_delete.setOnClickListener { showDeleteDeviceHintDialog() }

        ll_warning_message.setOnClickListener {
            val intent = Intent(this, WarningMessageActivity::class.java)
            intent.putExtra("iotId", iotId)
            // Here the product name goes under "productName", while DeviceInfoActivity receives it
            // as "product_name".
            intent.putExtra("productName", productName)
            startActivity(intent)
        }
    }

    private fun showModifyDeviceNameDialog() {
        val dialog = ConfirmDialog(this)
        val view_modify_device_name = View.inflate(this, R.layout.dialog_confirm_edittext_layout, null)
        dialog.setCenterView(view_modify_device_name)

        val et_device_name = view_modify_device_name.findViewById<EditText>(R.id.et_confirm)!!
        et_device_name.setText(tv_deviceName.text)
        // Places the cursor after the current name; for "Lamp" the cursor goes to index 4.
        et_device_name.setSelection(et_device_name.text.toString().length)
        dialog.setTitleInfo(getString(R.string.room_input_new_name))
        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                // The dialog closes before the name is checked, so an empty name still closes it
                // and the user must open it again. A name made only of spaces is not empty and is
                // sent.
                dialog.dismiss()
                val newName = et_device_name.text.toString()
                if (newName.isEmpty()) {
                    mHandler.post { showToast(getString(R.string.intel_input_device_name)) }
                } else {
                    presenter.updateDeviceNameRequest(iotId, newName)
                }
            }

            override fun onLeftClick(v: View) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    private fun showDeleteDeviceHintDialog() {
        val confirmDialog = ConfirmDialog(this)
        confirmDialog.hideTitle()
        confirmDialog.setContentText(R.string.device_delete_hint)
        confirmDialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                // The arguments go in the order iotDeviceId, devicePk, deviceName, iotId. The
                // dialog is dismissed only after the request has been started.
                presenter.deleteDevice(iotDeviceId, devicePk, deviceName, iotId)
                confirmDialog.dismiss()
            }

            override fun onLeftClick(v: View) {
                confirmDialog.dismiss()
            }
        })
        confirmDialog.show()
    }

    override fun showProgress() {
        progressBar.show()
    }

    override fun hideProgress() {
        progressBar.hide()
    }

    // 改名后把新名称交回设备面板（"title"）
    override fun updateDeviceName(deviceName: String) {
        // Unlike the delete callbacks, this touches views without posting to mHandler, so it must
        // be called on the main thread. setResult does not finish the activity. A later setResult,
        // such as the one in deleteDeviceSucceed, replaces this result and its "title" data.
        tv_deviceName.text = deviceName
        val data = Intent()
        data.putExtra("title", deviceName)
        setResult(titleResultCode, data)
    }

    // 设备已删除：面板收到 finishResultCode 后关闭
    override fun deleteDeviceSucceed() {
        // Posting moves the work onto the main thread. setResult runs before finish so that the
        // caller receives finishResultCode.
        mHandler.post {
            hideProgress()
            setResult(finishResultCode)
            finish()
        }
    }

    // On failure the page stays open; the progress indicator is hidden and the message is shown.
    override fun deleteAgain(message: String) {
        mHandler.post {
            hideProgress()
            showToast(message)
        }
    }

    // This is not posted to mHandler, so callers must already be on the main thread.
    override fun showToastMessage(message: String) {
        showToast(message)
    }

}

/*
 * Shows the settings screen for one gateway device, built from the extras of the launching intent:
 * its name, its MAC text, device info, warning messages and delete. Renaming and deleting go
 * through a confirm dialog and then to GatewaySettingPresenter. The presenter reports back through
 * the IGatewaySettingView callbacks at the end of the class. Those callbacks switch the loading
 * layout, show messages, or move to another screen and finish this one.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.setting

import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.EditText

import com.bridanix.test.R
import com.bridanix.test.component.ConfirmDialog
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.presenter.GatewaySettingPresenter
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.view.IGatewaySettingView
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.DeviceInfoActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import kotlinx.android.synthetic.main.activity_gateway_setting_layout.*

class GatewaySettingActivity : ToolBarActivity(), IGatewaySettingView {

    override fun getLayoutRes(): Int {
        return R.layout.activity_gateway_setting_layout
    }

    // Assigned in initView, so showProgress and hideProgress work only once initView has run.
    lateinit var progressBar: LoadingLayout
    private lateinit var viewModel: IntelligentModel
    var titleResultCode = 98
    // Starts true and is replaced by the "isControl" extra. It decides whether the name can be
    // edited and how the delete row appears.
    private var isControl = true
    private lateinit var presenter: GatewaySettingPresenter
    internal val mHandler = Handler()
    lateinit var iotId: String
    lateinit var productName: String
    lateinit var iotDeviceId: String
    lateinit var devicePk: String
    lateinit var deviceName: String

    override fun initView() {
        toolBarBuilder.setTitle(getString(R.string.device_gateway_setting))
        progressBar = addLoadingLyToRoot()

        // Visibility set here is reassigned below, where a restricted user keeps the row hidden
        // and the isControl branch decides the state for other users.
        if (AccountManager.getInstance().userType == 2) {
            tv_device_delete.visibility = View.GONE
        }
        tv_deviceName.text = intent.getStringExtra("product_name")
        // The caller is expected to supply these extras. The click handlers and dialogs read the
        // lateinit fields later, and reading one before it is assigned throws.
        iotId = intent.getStringExtra("iotId")
        iotDeviceId = intent.getStringExtra("iotDeviceId")
        productName = intent.getStringExtra("product_name")
        devicePk = intent.getStringExtra("device_pk")
        deviceName = intent.getStringExtra("deviceName")
        tv_mac.text = intent.getStringExtra("deviceName")

        isControl = intent.getBooleanExtra("isControl", true)

        // Created after the extras are read, so the dialogs and callbacks can pass iotId and the
        // other fields to the presenter.
        presenter = GatewaySettingPresenter(this, this)
        viewModel = IntelligentModel()
        // For example, userType 2 gives GONE with no space kept, while isControl false gives
        // INVISIBLE, which keeps the row's layout space but shows and offers nothing.
        if (AccountManager.getInstance().userType == 2) {
            tv_device_delete.visibility = View.GONE
        } else if (isControl) {
            tv_device_delete.visibility = View.VISIBLE
        } else {
            tv_device_delete.visibility = View.INVISIBLE
        }
        setListener()
    }

    fun setListener() {
        tv_deviceName.setOnClickListener {
            // Without control the name is shown but tapping it does nothing.
            if (isControl) {
                showModifyDeviceNameDialog()
            }
        }
        tv_device_info.setOnClickListener {
            val intent = Intent(this, DeviceInfoActivity::class.java)
            intent.putExtra("iotId", iotId)
            intent.putExtra("product_name", productName)
            // The device PK is passed under the key "productKey". Each target screen reads its own
            // key names, such as "product_name" here and "productName" for warnings.
            intent.putExtra("productKey", devicePk)
            startActivity(intent)
        }
        tv_device_delete.setOnClickListener { showDeleteDeviceHintDialog() }

        ll_warning_message.setOnClickListener {
            val intent = Intent(this, WarningMessageActivity::class.java)
            intent.putExtra("iotId", iotId)
            intent.putExtra("productName", productName)
            startActivity(intent)
        }
    }

    private fun showModifyDeviceNameDialog() {
        val dialog = ConfirmDialog(this)
        val view_modify_room_name = View.inflate(this, R.layout.dialog_confirm_edittext_layout, null)
        dialog.setCenterView(view_modify_room_name)

        val et_scene_name = view_modify_room_name.findViewById<EditText>(R.id.et_confirm)!!
        et_scene_name.setText(tv_deviceName.text)
        // Puts the cursor at the end of the current name.
        et_scene_name.setSelection(et_scene_name.text.toString().length)
        dialog.setTitleInfo(getString(R.string.room_input_new_name))
        dialog.setOnBtnClickListener(object : ConfirmDialog.OnBtnClickListener {
            override fun onRightClick(v: View) {
                // The dialog closes before the check, so an empty name shows a toast and the user
                // has to tap the name again to retry.
                dialog.dismiss()
                val newName = et_scene_name.text.toString()
                if (newName.isEmpty()) {
                    // Posted to the handler, so the toast shows after the click handling returns.
                    mHandler.post { showToast(getString(R.string.intel_input_device_name)) }
                } else {
                    // The result comes back through updateDeviceName or showToastMessage.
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
                // The request is sent before the dialog closes. The outcome arrives later through
                // the view callbacks below.
                presenter.deleteDevice(iotId, iotDeviceId, deviceName)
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

    // Called by the presenter after a rename. It hands the new name to SelectGatewayActivity under
    // "changeName" and closes this screen.
    override fun updateDeviceName(deviceName: String) {
        tv_deviceName.text = deviceName
        val intent = Intent(this, SelectGatewayActivity::class.java)
        intent.putExtra("changeName", deviceName)
        startActivity(intent)
        finish()
    }

    override fun deleteDeviceSucceed() {
        // Hides the loading layout after 3000 ms, while MainActivity is started and this activity
        // finishes at once.
        mHandler.postDelayed({ hideProgress() }, 3000)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // Passes the presenter's message to the base class toast.
    override fun showToastMessage(message: String) {
        showToast(message)
    }

}

/*
 * Lets the user bind a gateway by scanning its QR code and then move on to wired linking. The scan
 * button asks EasyPermissions for camera and storage access. Once access is granted,
 * QRScannerActivity starts with request code 99, and its result is parsed into a DeviceInfo for
 * BindGatewayModel.bindDeviceByUser. The model's LiveData notices and loading flag are observed to
 * show toasts and toggle the LoadingLayout. The bind button forwards the model's productKey,
 * deviceName, token and iotId to WiredLinkActivity.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.Manifest
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo
import com.bridanix.test.R
import com.bridanix.test.component.LoadingLayout
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.vdpToha.QRScannerActivity
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.ext.addLoadingLyToRoot
import pub.devrel.easypermissions.EasyPermissions

class BindGatewayActivity : ToolBarActivity(), EasyPermissions.PermissionCallbacks {
    lateinit var progressBar: LoadingLayout
    lateinit var viewModel: BindGatewayModel

    override fun initView() {

        toolBarBuilder.setTitle(getString(R.string.add_bind_gateway))

        // The loading overlay is attached to the root view and stays hidden until isLoading emits
        // true.
        progressBar = addLoadingLyToRoot()
        progressBar.hide()

        viewModel = BindGatewayModel()

        // Both branches pass the resource ID to showToast, so R.string.done is shown the same way
        // as any other notice.
        viewModel.getResIdNotice().observe(this, Observer<Int> {
            if (it == R.string.done) {
                showToast(it)
            } else {
                showToast(it!!)
            }
        })

        viewModel.getStrNotice().observe(this, Observer {
            showToast(it!!)
        })

        viewModel.isLoading.observe(this, Observer {
            if (it!!) progressBar.show() else progressBar.hide()
        })

        //扫码按钮
        findViewById<ImageView>(R.id.btn_gateway_scan).setOnClickListener {
            checkPermission()
        }

        //绑定网关
        findViewById<TextView>(R.id.tv_bind_gateway).setOnClickListener {
            // The model's fields are read when the button is tapped, not when the screen is built.
            startActivity(Intent(this, WiredLinkActivity::class.java).putExtra("productKey", viewModel.productKey)
                .putExtra("deviceName", viewModel.deviceName).putExtra("token", viewModel.token).putExtra("iotId", viewModel.deviceIotId))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The gateway's QR code carries its device record as JSON.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // The scanned text comes from the "code_result" extra, and GsonHelper maps it to
            // DeviceInfo before the bind call.
            viewModel.bindDeviceByUser(GsonHelper.parse(data!!.getStringExtra("code_result"), DeviceInfo::class.java))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        val intent = Intent(this, QRScannerActivity::class.java)
        intent.putExtra("isGatewayAdd", true)
        // CLEAR_TOP reuses an existing QRScannerActivity in the task, finishing any activities
        // above it, instead of stacking a second scanner.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 99 is the value that onActivityResult checks for.
        startActivityForResult(intent, 99)
    }

    /**
     * A denial does nothing, so the scanner simply does not open.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.add_bind_gateway_layout
    }

    private fun checkPermission() {
        // If all three permissions are already held, EasyPermissions calls onPermissionsGranted
        // directly. Granted and denied subsets are reported separately, so the scanner opens
        // whenever at least one is granted.
        EasyPermissions.requestPermissions(
                this,
                "需要授权摄像头及录音权限",
                6,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }
}

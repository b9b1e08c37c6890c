/*
 * Lets the user either skip to SubmitActivity or scan a QR code whose text goes to
 * VdpLoginPresenter. The scan path requests the camera permission, starts QRScannerActivity for a
 * result and passes the returned "code_result" text to presenter.sendRequest. vdpLoginSuccess and
 * vdpLoginFailed report the login outcome; success opens MainActivity after a short delay.
 */
package com.bridanix.test.projectApp.connectConfig.vdpToha

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Handler

import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.submit.SubmitActivity

import kotlinx.android.synthetic.main.activity_vdp_login.*

import pub.devrel.easypermissions.EasyPermissions

class VdpLoginActivity : ToolBarActivity(), EasyPermissions.PermissionCallbacks{
    private lateinit var presenter: VdpLoginPresenter

    private val requestPermissionCamera = 6
    private val requestCodeQR = 2

    /**
     * Created while the activity is built, so delayed posts run on the main thread.
     */
    private var mHandler : Handler = Handler()

    override fun initView() {
        // The title comes from the shared DataSingleCase instance.
        toolBarBuilder.setTitle(DataSingleCase.getInstance().roomTitle)
        toolBarBuilder.setTitleTextColor(resources.getColor(R.color.colorWhite))
        presenter = VdpLoginPresenter(this)

        notNeedBtn.setOnClickListener({
            noNeedBtnClick()
        })

        needBtn.setOnClickListener({
            needBtnClick()
        })
    }

    private fun needBtnClick() {
        checkPermission()
    }

    private fun noNeedBtnClick() {
        startActivity(Intent(this, SubmitActivity::class.java))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        val intent = Intent(this, QRScannerActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // CLEAR_TOP brings an existing scanner instance forward rather than stacking a second one.
        startActivityForResult(intent, requestCodeQR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked. RESULT_OK with text goes to the presenter, RESULT_OK
        // without text or code 1 from decodeFailure shows the failure dialog, and a cancelled scan
        // shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            val result = data?.getStringExtra("code_result")
            if (result != null) {
                presenter.sendRequest(result)
            } else {
                showDialog(R.string.scan_qr_code_failure)
            }
        } else if (resultCode == 1) {
            showDialog(R.string.scan_qr_code_failure)
        }
    }


    private fun checkPermission() {
        // When the camera permission is already held, EasyPermissions calls onPermissionsGranted
        // at once, so every tap reaches the scanner.
        EasyPermissions.requestPermissions(this, getString(R.string.permission_request_camera), requestPermissionCamera, Manifest.permission.CAMERA)
    }

    fun vdpLoginSuccess() {
        showToast("授权成功")
        // Waits 1000 ms so the toast is seen before MainActivity opens. This activity is not
        // finished.
        mHandler.postDelayed({
           val intent = Intent(this@VdpLoginActivity, MainActivity::class.java)
            startActivity(intent)
        }, 1000)
    }

    fun vdpLoginFailed(err: String) {
        showToast(err)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_vdp_login
    }


}

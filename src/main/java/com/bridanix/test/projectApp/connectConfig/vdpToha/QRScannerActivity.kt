/*
 * Scans a QR code with the camera or decodes one from an album image, and hands the text back to
 * the caller as the activity result. The camera delegate and the album path both end in
 * decodeSuccess or decodeFailure. decodeSuccess returns the text under "code_result" with
 * RESULT_OK, and decodeFailure returns result code 1; both close the activity. The album path runs
 * in order: a storage permission check, the image picker, then a scaled bitmap decoded on an IO
 * coroutine held in decodeJob. The camera runs only between onStart and onStop.
 */
package com.bridanix.test.projectApp.connectConfig.vdpToha

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder

import com.bridanix.test.App
import com.bridanix.test.R
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.ext.customizeDialog
import com.bridanix.test.utils.ext.customizeView
import com.bridanix.test.utils.ext.setupActionBar

import kotlinx.android.synthetic.main.utils_qrscanner_act.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

class QRScannerActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Torch state, assumed off at start and flipped after each flash click so the icon matches
     * what was just switched.
     */
    private var flashOn = false

    private val requestCodeAlbum = 3
    /**
     * Storage permission request code, used both for the EasyPermissions request and the direct
     * ActivityCompat request in checkReadExternalStoragePermission.
     */
    private val requestPermissionRead = 6

    /**
     * Pending album decode, cancelled before a new one launches and in onDestroy.
     */
    private var decodeJob: Job? = null

    var isGatewayAdd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.utils_qrscanner_act)

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        setupActionBar(toolbar)
        toolbarTitle.setText(R.string.scan)

        // Read from the launching intent; false when the extra is absent.
        isGatewayAdd = intent.getBooleanExtra("isGatewayAdd", false)

        scanner.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                // A null camera result counts as a failure and closes the screen with result code
                // 1.
                if (result != null) {
                    decodeSuccess(result)
                } else {
                    decodeFailure()
                }
            }

            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

            }

            // The dialog cannot be cancelled, so its confirm button, which closes the activity, is
            // the only way out.
            override fun onScanQRCodeOpenCameraError() {
                val dialogView = customizeView(R.string.open_camera_error, R.string.err)
                val dialog = AlertDialog.Builder(this@QRScannerActivity)
                        .setView(dialogView)
                        .setCancelable(false)
                        .create()
                dialogView.findViewById<Button>(R.id.confirm).setOnClickListener {
                    dialog.dismiss()
                    finish()
                }
                dialog.show()
                dialog.customizeDialog(72f)
            }
        })
        flashLight.setOnClickListener {
            if (flashOn) {
                scanner.closeFlashlight()
                flashLight.setImageResource(R.drawable.icon_flashdown)
            } else {
                scanner.openFlashlight()
                flashLight.setImageResource(R.drawable.icon_flashup)
            }
            flashOn = !flashOn
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.qr_scanner_album, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow acts like back, and the album item starts the storage permission check
        // that leads to the picker.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.album) {
            checkReadExternalStoragePermission()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The camera restarts each time the screen becomes visible and stops in onStop, so
        // scanning resumes after returning from the album picker.
        scanner.startCamera()
        scanner.startSpotAndShowRect()
    }

    override fun onStop() {
        scanner.stopCamera()
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful album pick is handled, so a cancelled pick leaves the camera scanner
        // running. A pick with no image uri shows a dialog that closes the activity.
        if (requestCode == requestCodeAlbum && resultCode == Activity.RESULT_OK) {
            val imageUri = data?.data

            if (imageUri != null) {
                decodeQrImage(imageUri)
            } else {
                pickPhotoFailure()
            }
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the outcome to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanently denied permission leads to the app settings dialog; an ordinary
        // denial does nothing further.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permanently_denied)
                    .setRationale(R.string.no_read_to_setting)
                    .build()
                    .show()
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Storage is the only permission requested here, so any grant opens the album.
        openAlbum()
    }

    override fun onDestroy() {
        scanner.onDestroy()
        cancelDecodeJob()
        super.onDestroy()
    }

    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Limits the pick to images. The chosen uri returns in onActivityResult under
        // requestCodeAlbum.
        intent.type = "image/*"
        startActivityForResult(intent, requestCodeAlbum)
    }

    private fun pickPhotoFailure() {
        val dialogView = customizeView("打开图片失败", R.string.scan_qr_code_failure)
        val dialog = AlertDialog.Builder(this@QRScannerActivity)
                .setView(dialogView)
                .setCancelable(false)
                .create()
        dialogView.findViewById<Button>(R.id.confirm).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
        dialog.customizeDialog(72f)
    }

    private fun decodeQrImage(uri: Uri) {
        cancelDecodeJob()

        // Decodes off the main thread. A null result or any exception ends in decodeFailure.
        decodeJob = GlobalScope.launch(Dispatchers.IO) {
            try {
                Logs.d(this, uri.toString())
                val result = QRCodeDecoder.syncDecodeQRCode(getDecodeAbleBitmap(uri))
                if (result != null) {
                    Logs.d(this, result)
                    decodeSuccess(result)
                } else {
                    decodeFailure()
                }
            } catch (e: Exception) {
                decodeFailure()
            }
        }
    }

    private fun cancelDecodeJob() {
        decodeJob?.cancel()
    }

    /**
     * 根据二维码图片得到指定大小的bitmap，防止bitmap过大
     */
    private fun getDecodeAbleBitmap(uri: Uri): Bitmap? {
        try {
            val options = BitmapFactory.Options()
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true
            var bitmap: Bitmap?
            val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            // Scales by height. A 1600 px tall image gives sampleSize 4. Below 400 px the division
            // gives 0, so the value 1 keeps full size.
            val sampleSize = options.outHeight / 400
            options.inSampleSize = if (sampleSize > 0) sampleSize else 1
            options.inJustDecodeBounds = false
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            parcelFileDescriptor?.close()
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun decodeSuccess(result: String) {
        val intent = Intent()
        // VdpLoginActivity reads this key.
        intent.putExtra("code_result", result)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun decodeFailure() {
        // Result code 1 equals RESULT_FIRST_USER and carries no data. VdpLoginActivity checks for
        // 1 to show its scan failure message.
        setResult(1)
        finish()
    }

    private fun checkReadExternalStoragePermission() {
        // When the permission is held, M and later also check the app-op, because the op can be
        // ignored while the permission stays granted. An ignored op re-requests the permission
        // directly; otherwise the album opens. Without the permission, EasyPermissions shows its
        // rationale and requests it.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 该版本低于 6.0 没有多处运行时权限一说，当有读写磁盘权限，就可以直接打开相册
                openAlbum()
            } else {
                // 再次检查权限开关
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                // Uses unsafeCheckOp from Q onward and checkOp below Q.
                val checkOp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    appOps.unsafeCheckOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, Process.myUid(), App.getInstance().packageName)
                } else {
                    appOps.checkOp(AppOpsManager.OPSTR_READ_EXTERNAL_STORAGE, Process.myUid(), App.getInstance().packageName)
                }
                if (checkOp == AppOpsManager.MODE_IGNORED) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestPermissionRead)
                } else {
                    openAlbum()
                }
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request_read_external), requestPermissionRead, Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }
}

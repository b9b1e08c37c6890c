/*
 * Checks a web service for a newer app build, then downloads, locates, installs or deletes the APK
 * in the cache directory. checkAppVersion runs checkUpdate on the main dispatcher. It calls the
 * caller's callback when the server reports a version above 28, and otherwise clears the cache.
 * Download is handed to UpgradeService with the URL. The APK file name comes from NEW_VER_CODE, so
 * that value must be set before hasDownLoad, apkFile or installIntent are used.
 */
package com.bridanix.test.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.bridanix.test.App
import com.bridanix.test.data.ack.VerCheckAck
import com.bridanix.test.service.UpgradeService
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UpgradeManager {
    const val tag = "UpgradeManager"
    const val CHANNEL_ID = "Bridanix_installer_upgrade_ch_id"
    const val NOTIFY_ID = 2
    const val ACTION_PERFORM_CHECK = "perform_check_upgrade"
    private const val APK_NAME = "Bridanix_Installer_"
    private const val appType = "APP_ENGINEERING"
    private const val androidPlatform = 1
    /**
     * Only stored and read through the two accessors below; nothing in this object changes it.
     */
    private var loading = false
    fun isLoading() = loading
    fun setLoading(loading: Boolean) { this.loading = loading }
    var NEW_VER_CODE = 0

    /**
     * Below Android O there is no per-app install-sources permission, so installing is assumed
     * allowed.
     */
    fun canInstall(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.instance.packageManager.canRequestPackageInstalls()
        }else true
    }

    fun checkAppVersion(newVersion: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val rsp = checkUpdate()
                val data = rsp.data
                // Only a response with code "0" and a data body counts; anything else is ignored
                // silently.
                if(rsp.code == "0" && data != null){
                    // A non-numeric versionCode throws here and is logged by the catch below, with
                    // no callback and no cleanup.
                    val st = data.versionCode.toInt()
                    // TODO change version code?
                    if (st > 28) {
                        newVersion.invoke()
                    }else{
                        // Clean Apk File
                        cleanApkFile()
                    }
                }
            }catch (e: Exception){
                Logs.e(this, e.message.toString())
            }
        }
    }

    suspend fun checkUpdate(): VerCheckAck {
        val json = RequestJsonBody.create {
            // The request body is {"appType":"APP_ENGINEERING","type":1}.
            put("appType", appType)
            put("type", androidPlatform)
        }
        val rsp = RetrofitHelper.webservice.checkVersion(json)
        return rsp
    }

    fun startDownLoadService(url: String){
        val app = App.instance
        app.startService(Intent(app, UpgradeService::class.java).also {
            // UpgradeService reads the download address from the "url" extra.
            it.putExtra("url", url)
        })
    }

    fun installIntent(context: Context): Intent{
        val file = apkFile()
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri: Uri = FileProvider.getUriForFile(context, "com.bridanix.test.file_provider", file)
            intent.action = Intent.ACTION_INSTALL_PACKAGE
            intent.data = contentUri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val contentUri: Uri = Uri.fromFile(file)
            intent.action = Intent.ACTION_VIEW
            // The older path adds NEW_TASK so the intent can be started from a non-activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        }
        return intent
    }

    fun hasDownLoad(): Boolean{
        return apkFile().exists()
    }

    fun apkFile(): File{
        val cacheDir = App.instance.cacheDir
        // The name depends on NEW_VER_CODE, which must be set before downloading, checking or
        // installing; code 30 gives Bridanix_Installer_30.apk.
        return File(cacheDir, "${APK_NAME}${NEW_VER_CODE}.apk")
    }

    fun cleanApkFile(){
        val cacheDir = App.instance.cacheDir
        // Every file directly in the cache directory is deleted, not only APKs; a directory with
        // contents is not removed by delete().
        cacheDir?.listFiles()?.forEach {
            it.delete()
        }
    }
}

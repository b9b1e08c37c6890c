/*
 * Downloads an update package from a URL passed in the start intent, saves it to the file
 * UpgradeManager supplies, then opens the installer and shows progress in one notification.
 * onCreate must run first, because it builds the notification builder and channel that every later
 * step uses. onStartCommand chooses one of three paths: offer an already downloaded file for
 * install, start the lazy download coroutine, or only log if a download is running. The coroutine
 * fetches the file through RetrofitHelper and hands the body to saveFile, which calls
 * askInstallApk on success. UpgradeManager's loading flag is shared state, cleared in saveFile's
 * finally block and again in onDestroy.
 */
package com.bridanix.test.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.bridanix.test.R
import com.bridanix.test.data.Result
import com.bridanix.test.data.errorMessage
import com.bridanix.test.utils.Logs
import com.bridanix.test.utils.UpgradeManager
import com.bridanix.test.utils.network.RetrofitHelper
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.ResponseBody

class UpgradeService : Service() {
    private val tag = "UpgradeService"
    private lateinit var url: String

    override fun onBind(intent: Intent?): IBinder {
        Logs.d("onBind")
        throw UnsupportedOperationException("Not yet implemented")
    }

    override fun onCreate() {
        super.onCreate()
        Logs.d(tag, "onCreate")
        notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // This channel ID must match the channel registered in createNotificationChannel, or the
        // notification is not shown on API 26 and later.
        notificationBuilder =
            NotificationCompat.Builder(this, "Bridanix_installer_upgrade_ch_id").apply {
                setContentTitle(this@UpgradeService.getString(R.string.notification_upgrade_title))
                setContentText(this@UpgradeService.getString(R.string.notification_loading))
                setSmallIcon(R.mipmap.ic_launcher)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    priority = NotificationCompat.PRIORITY_HIGH
                } else {
                    priority = NotificationCompat.PRIORITY_HIGH
                }
                setAutoCancel(true)
            }
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Logs.d(tag, "onStartCommand：startId" + startId)
        // The `!!` throws if the extra is missing. url must be set here, before
        // downloadJob.start(), because the coroutine reads this lateinit field.
        this.url = intent.getStringExtra("url")!!
        if (UpgradeManager.hasDownLoad()) {
            askInstallApk()
        } else if (!UpgradeManager.isLoading()) {
            // A lazy job runs at most once: start() on a job that has already started or finished
            // does nothing, so this service instance never downloads twice.
            downloadJob.start()
        } else {
            Logs.d(tag, "已有下载任务在执行！！！！")
        }
        super.onStartCommand(intent, flags, startId)
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so url is read again.
        return START_REDELIVER_INTENT
    }

    /**
     * This is created when the service object is built, but LAZY means nothing runs until start().
     * GlobalScope does not tie it to the service's lifecycle, so onDestroy cancels it explicitly.
     */
    private val downloadJob = GlobalScope.launch(Dispatchers.IO, CoroutineStart.LAZY) {
        UpgradeManager.setLoading(true)
        Logs.d(tag, url)
        val result: Result<Any> = try {
            val data = RetrofitHelper.webservice.download(url)
            Result.Success(data)
        } catch (e: Exception) {
            Result.Error(e)
        }
        if (result is Result.Success) {
            // saveFile runs on the IO dispatcher, which keeps its blocking reads and writes off
            // the main thread.
            saveFile(result.data as ResponseBody)
        } else {
            Logs.e(tag, result.errorMessage)
            this@UpgradeService.updateNotification(R.string.notification_err_retry_later)
            stopSelf()
        }
    }

    private lateinit var notificationManager: NotificationManager
    private lateinit var notificationBuilder: NotificationCompat.Builder

    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = this.getString(R.string.channel_upgrade)
            val descriptionText = "Upgrade"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel =
                NotificationChannel(
                    "Bridanix_installer_upgrade_ch_id",
                    name,
                    importance
                ).apply {
                    description = descriptionText
                    enableVibration(false)
                    vibrationPattern = longArrayOf(0L)
                }
            // Register the channel with the system
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The fixed ID 2 replaces the earlier notification instead of adding a new one. Builder state,
     * such as the content intent, carries over.
     */
    private fun updateNotification(text: Int) {
        val txt = getString(text)
        notificationBuilder.setContentText(txt)
        notificationManager.notify(2, notificationBuilder.build())
    }

    private fun saveFile(fileResponseBody: ResponseBody) {
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        val fileReader = ByteArray(2048)

        val file = UpgradeManager.apkFile()

        Logs.d(tag, "保存文件到${file.absolutePath}")

        try {
            inputStream = fileResponseBody.byteStream()
            fileOutputStream = FileOutputStream(file)

            // read returns a byte count, or -1 at the end of the stream. For example, a 5000-byte
            // body gives reads of 2048, 2048 and 904, then -1, so only `read` bytes are written
            // each time.
            var read = inputStream.read(fileReader)
            while (read != -1) {
                fileOutputStream.write(fileReader, 0, read)
                read = inputStream.read(fileReader)
            }
            fileOutputStream.flush()
            askInstallApk()
        } catch (e: IOException) {
            Logs.e(tag, e.message.toString())
            // Deleting the partly written file keeps a truncated package from staying at that
            // path.
            UpgradeManager.apkFile().delete()
            updateNotification(R.string.notification_err_retry_later)
        } finally {
            inputStream?.close()
            fileOutputStream?.close()
            UpgradeManager.setLoading(false)
            val path = file.absolutePath
            Logs.d(tag, path)
            stopSelf()
        }
    }

    private fun askInstallApk() {
        val installIntent = UpgradeManager.installIntent(this.applicationContext)
        // Starting an activity from a Service context requires a new task.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pendingIntent = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        notificationBuilder.setContentIntent(pendingIntent)

        // The installer opens at once, and the notification keeps the same intent so the user can
        // tap it later.
        startActivity(installIntent)
        updateNotification(R.string.notification_load_complete)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logs.d(tag, "onDestroy")
        // This clears the flag if the service is destroyed mid-download, so a later start is not
        // refused as already loading.
        UpgradeManager.setLoading(false)
        downloadJob.cancel()
    }
}

/*
 * Runs UpgradeService directly with a download URL and checks what it leaves: the saved APK file,
 * the install activity it starts, and the text of its notification under UpgradeManager.NOTIFY_ID.
 * NEW_VER_CODE is set before each start because the saved file name carries it. The cached file is
 * deleted first, so each test begins without a download, and completion is detected when the
 * notification has text.
 */
package com.bridanix.test.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.bridanix.test.R
import com.bridanix.test.utils.UpgradeManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 91: the upgrade service hands a downloaded APK to the installer, or reports a failed download. */
@RunWith(RobolectricTestRunner::class)
class UpgradeServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @After
    fun notLoading() = UpgradeManager.setLoading(false)

    /**
     * Creates the service and delivers one start command carrying the URL extra, with flags 0 and
     * start id 1.
     */
    private fun start(url: String) =
        Robolectric.buildService(UpgradeService::class.java, Intent(app, UpgradeService::class.java).putExtra("url", url))
            .create().startCommand(0, 1)

    /**
     * Stays null until the service has posted its notification, and the tests wait on that.
     */
    private fun notificationText() =
        shadowOf(notifications).getNotification(UpgradeManager.NOTIFY_ID)?.extras?.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    @Test
    fun theServedApkIsSavedAndGoesToTheInstallerThroughTheFileProviderThenComesFromTheCache() {
        val server = StandInBackend.fresh()
        // Version code 30 appears in the saved file name, as the content URI below shows.
        UpgradeManager.NEW_VER_CODE = 30
        UpgradeManager.apkFile().delete()
        start(server.baseUrl() + "openapi/v1/oss/download/apk/installer-1.3.0.apk")
        StandInBackend.idleUntil { notificationText() != null }

        val install = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.action)
        // The installer gets a content URI from the app's file provider under its apk path, not a
        // file path.
        assertEquals("content://com.bridanix.test.file_provider/apk/Bridanix_Installer_30.apk", install.data.toString())
        assertEquals(app.getString(R.string.notification_load_complete), notificationText())
        assertTrue(UpgradeManager.apkFile().readText().contains("apk/installer-1.3.0.apk"))

        // a second start installs the cached APK without fetching the (now missing) URL
        start(server.baseUrl() + "openapi/v1/oss/download/apk/missing.apk")
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(app).nextStartedActivity.action)
    }

    @Test
    fun aFailedDownloadLeavesNoApkAndSaysRetryLater() {
        val server = StandInBackend.fresh()
        // Version 31 gives a different file name from the first test's, so that test's cached APK
        // is not picked up here.
        UpgradeManager.NEW_VER_CODE = 31
        UpgradeManager.apkFile().delete()
        start(server.baseUrl() + "openapi/v1/oss/download/apk/missing.apk")

        StandInBackend.idleUntil { notificationText() != null }
        assertEquals(app.getString(R.string.notification_err_retry_later), notificationText())
        assertFalse(UpgradeManager.hasDownLoad())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

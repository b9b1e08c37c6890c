/*
 * Exercises the About screen, the version history with its detail fragment, and the update check
 * that can lead to UpgradeService. VersionActivity takes an optional intent action:
 * UpgradeManager.ACTION_PERFORM_CHECK starts the check when the screen opens, and otherwise the
 * checkVersion button runs it. Dialog contents are read from the latest AlertDialog, and started
 * activities and services from Robolectric's shadows. UpgradeManager keeps a loading flag that
 * outlives a test, so an @After hook resets it.
 */
package com.bridanix.test.projectApp.mine.about

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bridanix.test.R
import com.bridanix.test.projectApp.mine.about.version.VerDetailFragment
import com.bridanix.test.projectApp.mine.about.version.VersionActivity
import com.bridanix.test.service.UpgradeService
import com.bridanix.test.utils.UpgradeManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 89 and 90: app info, agreement pages, version history and the update check. */
@RunWith(RobolectricTestRunner::class)
class AboutVersionTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Without this reset, a loading flag left set by a test would make later checks report a
     * running download instead of checking.
     */
    @After
    fun notLoading() = UpgradeManager.setLoading(false)

    private fun openVersion(action: String? = null): VersionActivity {
        val intent = Intent(app, VersionActivity::class.java).setAction(action)
        return Robolectric.buildActivity(VersionActivity::class.java, intent).setup().get()
    }

    private fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestDialog() as AlertDialog

    @Test
    fun aboutShowsTheVersionAndOpensVersionAgreementAndPrivacyPages() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("1.3.1", about.findViewById<TextView>(R.id.versionName).text.toString())

        about.findViewById<View>(R.id.verInfo).performClick()
        assertEquals(VersionActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)

        // Each row starts AgreementActivity with its own intent. Building the page from
        // nextStartedActivity shows that the intent alone decides the toolbar title.
        for ((row, title) in listOf(R.id.agreement to R.string.user_agreement, R.id.privacy_policy to R.string.user_privacy_policy)) {
            about.findViewById<View>(row).performClick()
            val page = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(about).nextStartedActivity).setup().get()
            assertEquals(app.getString(title), page.findViewById<TextView>(R.id.toolbarTitle).text.toString())
        }
    }

    @Test
    fun historyRowsComeFromTheChangeLogAndARowOpensItsDetail() {
        // Each change_logs entry is split at "@": the part before it is shown as the version name
        // and the rest as the detail content. For example, "1.3.1@Fixes" gives "1.3.1" and
        // "Fixes".
        val logs = app.resources.getStringArray(R.array.change_logs)
        val activity = openVersion()
        val history = activity.findViewById<RecyclerView>(R.id.verHistory)
        assertEquals(logs.size, history.adapter!!.itemCount)

        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The row click adds VerDetailFragment in a transaction that runs only when the main
        // looper is idled. The fragment is then found with its class name as tag.
        shadowOf(Looper.getMainLooper()).idle()
        val detail = activity.supportFragmentManager.findFragmentByTag(VerDetailFragment::class.java.name)!!
        assertEquals(logs[0].substringBefore("@"), detail.requireView().findViewById<TextView>(R.id.versionName).text.toString())
        assertEquals(logs[0].substringAfter("@"), detail.requireView().findViewById<TextView>(R.id.content).text.toString())
    }

    @Test
    fun aNewerVersionOffersTheDownloadWhichStartsTheUpgradeService() {
        val server = StandInBackend.fresh()
        // With install permission granted, the permission dialog is skipped, so the first dialog
        // shown is the download offer.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val activity = openVersion(UpgradeManager.ACTION_PERFORM_CHECK)
        StandInBackend.idleUntil { ShadowAlertDialog.getLatestDialog()?.isShowing == true }

        val dialog = latestDialog()
        assertEquals(app.getString(R.string.down_install_new_ver), dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        // The check stores the offered version code in NEW_VER_CODE, and the test expects 30.
        assertEquals(30, UpgradeManager.NEW_VER_CODE)
        dialog.findViewById<Button>(R.id.confirm)!!.performClick()

        // Confirming starts UpgradeService with the APK URL built on the server base URL, shows
        // the background-download toast and leaves the version screen open.
        val service = shadowOf(app).nextStartedService
        assertEquals(UpgradeService::class.java.name, service.component!!.className)
        assertEquals(server.baseUrl() + "openapi/v1/oss/download/apk/installer-1.3.0.apk", service.getStringExtra("url"))
        assertEquals(app.getString(R.string.download_in_background), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutInstallPermissionTheCheckAsksForItAndARunningDownloadIsReported() {
        // Without install permission, the check first asks for it, and confirming opens the
        // system's unknown-sources settings for a result.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        val activity = openVersion()
        activity.findViewById<Button>(R.id.checkVersion).performClick()
        val dialog = latestDialog()
        assertEquals(app.getString(R.string.enable_install_perm), dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        dialog.findViewById<Button>(R.id.confirm)!!.performClick()
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // With the loading flag set, the check button reports the running download with a toast.
        UpgradeManager.setLoading(true)
        activity.findViewById<Button>(R.id.checkVersion).performClick()
        assertEquals(app.getString(R.string.notification_loading), ShadowToast.getTextOfLatestToast())
    }
}

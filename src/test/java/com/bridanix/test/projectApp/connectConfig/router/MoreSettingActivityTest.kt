/*
 * Drives the more-settings page under Robolectric in two cases. In the first, a controlling user
 * reaches the page from a one-switch panel's toolbar menu, renames the device through the confirm
 * dialog, and gets the new name back as the page's result. In the second, a read-only launch hides
 * delete and opens no dialog on the name. The first test signs in and seeds the device online in
 * IoTCloud before PanelTestSupport.open builds the panel; the second builds the page from a
 * hand-made intent, so it needs neither.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.app
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.confirm
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.device
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.idle
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.utils.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The panels' menu (MoreSettingActivity): opened from a panel, renames the device and hands the name back. */
@RunWith(RobolectricTestRunner::class)
class MoreSettingActivityTest {
    /**
     * Device id shared by both tests; device(id) reads its IoTCloud record back after the rename.
     */
    private val id = "dev-switch-1"

    /**
     * Registers an auth code, stores it in AccountManager and logs in with it, then idles so the
     * login completes before any panel opens. Both callbacks ignore the outcome, so a failed login
     * only shows up in later assertions.
     */
    private fun signIn() {
        AuthCodeRegistry.register("code-p1", "open-u1")
        AccountManager.getInstance().aliCode = "code-p1"
        LoginBusiness.authCodeLogin("code-p1", object : ILoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        idle()
    }

    @Test
    fun panelMenuOpensMoreSettingsWhichRenamesTheDevice() {
        signIn()
        PanelTestSupport.state(id, true)
        val panel = PanelTestSupport.open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch)
        panel.findViewById<View>(R.id.iv_toolbar_menu).performClick()
        // The menu click only records the intent; the page is built from it by hand below, so the
        // intent must already carry iotId.
        val menu: Intent = shadowOf(panel).nextStartedActivity
        assertEquals(MoreSettingActivity::class.java.name, menu.component!!.className)
        assertEquals(id, menu.getStringExtra("iotId"))
        val more = Robolectric.buildActivity(MoreSettingActivity::class.java, menu).setup().get()
        idle()
        click(more, R.id.tv_deviceName)
        // Types the new name into the dialog that tapping the name opened; confirm() then presses
        // its right button.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_confirm).setText("Porch light")
        confirm()
        // The rename must reach the cloud record, not only the screen.
        assertEquals("Porch light", device(id).optString("nickName"))
        // The page finishes with result code 98 and the new name in the title extra.
        assertEquals(98, shadowOf(more).resultCode)
        assertEquals("Porch light", shadowOf(more).resultIntent.getStringExtra("title"))
    }

    @Test
    fun readOnlyDeviceCannotBeRenamedOrDeleted() {
        // Launched with isControl false and nobody signed in; only the UI gating is checked, so no
        // cloud state is seeded.
        val intent = Intent(app, MoreSettingActivity::class.java).putExtra("iotId", id).putExtra("device_name", "Ceiling light")
            .putExtra("isControl", false)
        val more = Robolectric.buildActivity(MoreSettingActivity::class.java, intent).setup().get()
        assertEquals(View.INVISIBLE, more.findViewById<View>(R.id.tv_device_delete).visibility)
        click(more, R.id.tv_deviceName)
        // No dialog at all means the name tap is ignored rather than refused after a prompt.
        assertTrue(ShadowDialog.getLatestDialog() == null)
    }
}

/*
 * Walks the settings screen and the password and phone-number change flows against the test
 * backend. Each flow fills a form through type, clicks submit, and uses toastOnClick to match each
 * rejected input to its string resource before valid input goes to the server. Server steps are
 * awaited with StandInBackend.idleUntil. SMS codes are read back with the server's lastCode, so a
 * real code can be typed. Each successful change ends at LoginActivity and a new signIn with the
 * new password or number, which shows the server stored the change.
 */
package com.bridanix.test.projectApp.mine.setting

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.projectApp.mine.setting.changePassword.BottomMenuDialog
import com.bridanix.test.projectApp.mine.setting.changePassword.oldToNewPW.OldPWtoNewPWActivity
import com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW.PhoneCodeToNewPWActivity
import com.bridanix.test.projectApp.mine.setting.changePhoneNum.ChangeToPhoneNumActivity
import com.bridanix.test.projectApp.mine.setting.changePhoneNum.CheckOldPhoneNumActivity
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 85-88: the settings screen and the password and phone changes it leads to. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    /**
     * The AccountManager singleton that signIn fills. The tests read its token after a change and
     * set its account directly for the settings screen.
     */
    private val account = AccountManager.getInstance()

    /**
     * Sets each (view id, text) pair on its EditText in order. Fields that are not named keep
     * their earlier text, and later steps rely on that.
     */
    private fun Activity.type(vararg fields: Pair<Int, String>) = fields.forEach { (id, text) -> findViewById<EditText>(id).setText(text) }

    /** Clicks the view and returns the latest toast, or null when none was shown. */
    private fun Activity.toastOnClick(id: Int): String? {
        // Resetting first makes a null result mean that this click showed no toast, instead of
        // returning one left from an earlier step.
        ShadowToast.reset()
        findViewById<View>(id).performClick()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Takes the next started activity off the shadow's queue, so each call sees a different start
     * and throws when none was started.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity.component!!.className

    @Test
    fun settingsShowTheAccountAndEachChoiceOpensItsScreen() {
        // The account is set without signIn, because this test checks only what the settings
        // screen shows and which screens it starts.
        account.account = "13800000001"
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals("13800000001", setting.findViewById<TextView>(R.id.oldPhoneText).text.toString())
        // Menu position 0 opens the old-password screen and position 1 the SMS-code screen. The
        // menu is reopened on each pass because choosing an item dismisses it.
        for ((position, screen) in listOf(0 to OldPWtoNewPWActivity::class.java, 1 to PhoneCodeToNewPWActivity::class.java)) {
            setting.findViewById<View>(R.id.oldPhone0).performClick()
            val menu = ShadowDialog.getLatestDialog() as BottomMenuDialog
            val list = menu.findViewById<ListView>(R.id.content_list)
            // performItemClick with the row's view, position and a matching id imitates a tap on
            // the row at that position.
            list.performItemClick(list.getChildAt(position), position, position.toLong())
            assertEquals(screen.name, setting.started())
            assertFalse(menu.isShowing)
        }
        setting.findViewById<View>(R.id.getVertifyCodeLayout).performClick()
        assertEquals(CheckOldPhoneNumActivity::class.java.name, setting.started())
    }

    @Test
    fun theOldPasswordChangesItAfterTheFormatAndMatchChecksThenTheNewOneSignsIn() {
        StandInBackend.fresh()
        signIn("13800000004")
        val screen = Robolectric.buildActivity(OldPWtoNewPWActivity::class.java).setup().get()
        screen.type(R.id.et_pwd to "pass1234", R.id.et_new_pwd to "fresh2026")
        // While the confirmation field is empty, the reset button is not clickable, so none of the
        // checks can run yet.
        assertFalse(screen.findViewById<View>(R.id.resetPwd).isClickable)
        // With "freshpass" in the confirmation, the format toast comes before the mismatch one, so
        // the format is checked before the two entries are compared.
        screen.type(R.id.twiceNewPwd to "freshpass")
        assertEquals(screen.getString(R.string.password_type_mismatch), screen.toastOnClick(R.id.resetPwd))
        screen.type(R.id.twiceNewPwd to "fresh2027")
        assertEquals(screen.getString(R.string.twice_pwd_different), screen.toastOnClick(R.id.resetPwd))
        // A wrong old password passes the local checks and is rejected by the server. The awaited
        // toast is a literal text, not a string resource.
        screen.type(R.id.et_pwd to "wrong1234", R.id.twiceNewPwd to "fresh2026")
        screen.findViewById<View>(R.id.resetPwd).performClick()
        StandInBackend.idleUntil { ShadowToast.showedToast("原密码错误") }
        assertTrue(ShadowToast.showedToast("原密码错误"))

        screen.type(R.id.et_pwd to "pass1234")
        screen.findViewById<View>(R.id.resetPwd).performClick()
        // Success finishes the screen and starts LoginActivity with NEW_TASK and CLEAR_TASK, which
        // drops the back stack, and the stored token is emptied.
        StandInBackend.idleUntil { screen.isFinishing }
        val login = shadowOf(screen).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        val clearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(clearTask, login.flags and clearTask)
        assertEquals("", account.token)
        signIn("13800000004", "fresh2026")
    }

    @Test
    fun anSmsCodeChangesThePasswordAfterTheFormatCodeAndMatchChecksThenTheNewOneSignsIn() {
        val server = StandInBackend.fresh()
        signIn("13800000004")
        val screen = Robolectric.buildActivity(PhoneCodeToNewPWActivity::class.java).setup().get()
        // The prompt ends with the signed-in number masked to its first three and last four
        // digits, so 13800000004 shows as "138****0004".
        assertTrue(screen.findViewById<TextView>(R.id.sendText).text.endsWith("138****0004"))
        screen.findViewById<View>(R.id.requestCode).performClick()
        // lastCode stays null until the code request reaches the server, so the wait ends once a
        // code has been sent.
        StandInBackend.idleUntil { server.lastCode("13800000004") != null }
        val code = server.lastCode("13800000004")!!

        // Each step breaks one rule at a time and gets its own toast: a bad password format, the
        // code "12345" instead of the sent one, and then entries that differ.
        screen.type(R.id.verifyCode to code, R.id.newPWD to "freshpass", R.id.confirmPWD to "freshpass")
        assertEquals(screen.getString(R.string.password_type_mismatch), screen.toastOnClick(R.id.resetPwd))
        screen.type(R.id.verifyCode to "12345", R.id.newPWD to "fresh2026", R.id.confirmPWD to "fresh2026")
        assertEquals(screen.getString(R.string.verify_code_mismatch), screen.toastOnClick(R.id.resetPwd))
        screen.type(R.id.verifyCode to code, R.id.confirmPWD to "fresh2027")
        assertEquals(screen.getString(R.string.twice_pwd_different), screen.toastOnClick(R.id.resetPwd))

        // verifyCode and newPWD keep their earlier values, so only the confirmation changes here.
        screen.type(R.id.confirmPWD to "fresh2026")
        screen.findViewById<View>(R.id.resetPwd).performClick()
        StandInBackend.idleUntil { ShadowToast.showedToast("密码修改成功") }
        assertTrue(ShadowToast.showedToast("密码修改成功"))
        // Here the wait is on the success toast, not on finishing, and LoginActivity is expected
        // to be started by then.
        assertEquals(LoginActivity::class.java.name, screen.started())
        assertEquals("", account.token)
        signIn("13800000004", "fresh2026")
    }

    @Test
    fun thePhoneChangesAfterTheOldAndNewNumbersAreCheckedThenTheNewOneSignsIn() {
        val server = StandInBackend.fresh()
        signIn("13800000004")
        val check = Robolectric.buildActivity(CheckOldPhoneNumActivity::class.java).setup().get()
        assertEquals("13800000004", check.findViewById<EditText>(R.id.oldPhone1).text.toString())
        // A number starting with 120 fails with phone_mismatch although a code is filled in. The
        // right number with "12345" then fails on the code.
        check.type(R.id.oldPhone1 to "12000000004", R.id.oldPhoneVertifyText to "123456")
        assertEquals(check.getString(R.string.phone_mismatch), check.toastOnClick(R.id.goToNewPhone))
        check.type(R.id.oldPhone1 to "13800000004", R.id.oldPhoneVertifyText to "12345")
        assertEquals(check.getString(R.string.verify_code_mismatch), check.toastOnClick(R.id.goToNewPhone))
        check.findViewById<View>(R.id.getVertifyCode).performClick()
        StandInBackend.idleUntil { server.lastCode("13800000004") != null }
        check.type(R.id.oldPhoneVertifyText to server.lastCode("13800000004")!!)
        check.findViewById<View>(R.id.goToNewPhone).performClick()
        // peekNextStartedActivity looks without removing, so the start found by the wait is still
        // there for nextStartedActivity below.
        StandInBackend.idleUntil { shadowOf(check).peekNextStartedActivity() != null }
        val next = shadowOf(check).nextStartedActivity
        assertEquals(ChangeToPhoneNumActivity::class.java.name, next.component!!.className)

        // The new-number screen is built from the intent that the check screen started, so any
        // extras in that intent reach it.
        val change = Robolectric.buildActivity(ChangeToPhoneNumActivity::class.java, next).setup().get()
        change.type(R.id.newPhoneNum1 to "12000000009")
        assertEquals(change.getString(R.string.phone_mismatch), change.toastOnClick(R.id.getVertifyCodeNew))
        change.type(R.id.newPhoneNum1 to "13900000009")
        change.findViewById<View>(R.id.getVertifyCodeNew).performClick()
        StandInBackend.idleUntil { server.lastCode("13900000009") != null }
        // A four-digit code is rejected at once, without waiting on the server, before the sent
        // code is entered.
        change.type(R.id.vertifyCode11New to "1234")
        assertEquals(change.getString(R.string.verify_code_mismatch), change.toastOnClick(R.id.makeSureNrePhone))
        change.type(R.id.vertifyCode11New to server.lastCode("13900000009")!!)
        change.findViewById<View>(R.id.makeSureNrePhone).performClick()
        StandInBackend.idleUntil { change.isFinishing }
        assertEquals(LoginActivity::class.java.name, change.started())
        signIn("13900000009")
    }
}

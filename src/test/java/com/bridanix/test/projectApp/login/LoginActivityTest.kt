/*
 * Drives the sign-in screen against StandInBackend through password login, code login and two
 * rejections. screen() logs out through AccountManager before building the activity, so each test
 * starts signed out. After a successful login the tests check the shared AccountManager state: the
 * account's role number and AUTO_LOGIN. After a failed login they check for UNAUTO_LOGIN.
 */
package com.bridanix.test.projectApp.login

import android.widget.EditText
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 4 through the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private fun screen(): LoginActivity {
        // AccountManager is a singleton that outlives a test, so the session is cleared here
        // rather than relying on an earlier test.
        AccountManager.getInstance().logout()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun LoginActivity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    @Test
    fun passwordLoginStoresRoleAndOpensMain() {
        StandInBackend.fresh()
        val activity = screen()
        activity.type(R.id.accountEt, "13800000001")
        activity.type(R.id.passwordEt, "pass1234")
        activity.click(R.id.login)
        StandInBackend.idleUntil { activity.isFinishing }

        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // Account 13800000001 yields user type 1; the code-login account 13800000002 yields 2
        // below.
        assertEquals(1, AccountManager.getInstance().userType)
        assertEquals(AccountManager.AUTO_LOGIN, AccountManager.getInstance().accountState)
    }

    @Test
    fun codeLoginWithTheSentCode() {
        val server = StandInBackend.fresh()
        val activity = screen()
        // loginType switches the screen to code login before anything is typed.
        activity.click(R.id.loginType)
        activity.type(R.id.accountEt, "13800000002")
        activity.click(R.id.applyVerifyCode)
        StandInBackend.idleUntil { server.lastCode("13800000002") != null }
        // Waits also for the code-sent toast, so the screen has handled the response before the
        // code is typed.
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.code_send) }

        activity.type(R.id.verifyCodeEt, server.lastCode("13800000002")!!)
        activity.click(R.id.login)
        StandInBackend.idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(2, AccountManager.getInstance().userType)
    }

    @Test
    fun malformedPhoneAndWrongPasswordShowTheirMessages() {
        StandInBackend.fresh()
        val activity = screen()
        activity.type(R.id.accountEt, "12345678901")
        activity.type(R.id.passwordEt, "pass1234")
        activity.click(R.id.login)
        // The malformed number is rejected without idling: the toast is already the latest one
        // right after the click.
        assertEquals(activity.getString(R.string.phone_mismatch), ShadowToast.getTextOfLatestToast())

        activity.type(R.id.accountEt, "13800000001")
        activity.type(R.id.passwordEt, "wrong123")
        activity.click(R.id.login)
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertTrue(!activity.isFinishing)
        // A wrong password keeps the session at UNAUTO_LOGIN, the state screen() left it in.
        assertEquals(AccountManager.UNAUTO_LOGIN, AccountManager.getInstance().accountState)
    }
}

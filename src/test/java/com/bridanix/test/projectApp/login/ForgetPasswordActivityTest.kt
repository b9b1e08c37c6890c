/*
 * Exercises the forgot-password screen end to end: request a code, type it with a new password
 * twice, reset, then prove the new password signs in through the webservice. The server object
 * returned by fresh() records the last code sent to each account, and that is how the test learns
 * the code. The second test covers the screen's local checks. The reset button is not clickable
 * while the confirm field is empty, and mismatched entries show a toast without closing the
 * screen.
 */
package com.bridanix.test.projectApp.login

import android.view.View
import android.widget.EditText
import com.bridanix.test.R
import com.bridanix.test.projectApp.login.forgetPassword.ForgetPasswordActivity
import com.bridanix.test.utils.network.Ack
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 5 through the forgot-password screen. */
@RunWith(RobolectricTestRunner::class)
class ForgetPasswordActivityTest {

    private fun ForgetPasswordActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun resetWithTheSentCodeThenTheNewPasswordSignsIn() {
        val server = StandInBackend.fresh()
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.type(R.id.account, "13800000004")
        activity.findViewById<View>(R.id.requestCode).performClick()
        // The code is sent asynchronously, so the test idles until the server has recorded one
        // before reading it.
        StandInBackend.idleUntil { server.lastCode("13800000004") != null }
        activity.type(R.id.verifyCode, server.lastCode("13800000004")!!)
        activity.type(R.id.newPWD, "fresh2026")
        activity.type(R.id.confirmPWD, "fresh2026")
        activity.findViewById<View>(R.id.resetPwd).performClick()
        // isFinishing marks a completed reset; the LoginActivity intent is checked only after it.
        StandInBackend.idleUntil { activity.isFinishing }

        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Logging in directly with accountType "0" and the new password must return Ack.T, which
        // shows the backend stored the reset.
        val ack = runBlocking {
            RetrofitHelper.webservice.loginPWD(RequestJsonBody.create {
                put("account", "13800000004"); put("accountType", "0"); put("password", "fresh2026")
            })
        }
        assertEquals(Ack.T, ack.code)
    }

    @Test
    fun emptyAndMismatchedPasswordsAreRejected() {
        StandInBackend.fresh()
        val activity = Robolectric.buildActivity(ForgetPasswordActivity::class.java).setup().get()
        activity.type(R.id.account, "13800000004")
        activity.type(R.id.verifyCode, "123456")
        activity.type(R.id.newPWD, "fresh2026")
        // With the confirm field still empty the reset button is not clickable, so the click below
        // happens only after it is filled.
        assertFalse(activity.findViewById<View>(R.id.resetPwd).isClickable)

        activity.type(R.id.confirmPWD, "fresh2027")
        activity.findViewById<View>(R.id.resetPwd).performClick()
        assertEquals(activity.getString(R.string.twice_pwd_different), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}

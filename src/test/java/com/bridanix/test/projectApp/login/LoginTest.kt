package com.bridanix.test.projectApp.login

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 4: a code sign-in takes only the code the backend sent. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Records what the models report back. */
    private class Outcome : LoginModel.OnLoginFinishedListener, GetVertifyCodeModel.OnVertifySendListener {
        var result: String? = null
        override fun onSuccess() { result = "ok" }
        override fun onFailed(error: String) { result = error }
        override fun onSendSuccess() { result = "sent" }
        override fun onSendFailed(err: String) { result = err }

        fun await(): String? {
            StandInBackend.idleUntil { result != null }
            return result.also { result = null }
        }
    }

    private val account = AccountManager.getInstance()

    @Test
    fun codeLoginTakesOnlyTheCodeTheServerSent() {
        val server = StandInBackend.fresh()
        val out = Outcome()
        account.logout()

        GetVertifyCodeModel().requestVerifyCode("13800000003", out)
        assertEquals("sent", out.await())
        val code = server.lastCode("13800000003")!!
        val wrong = if (code == "000000") "111111" else "000000"

        LoginModel().vertifyCodeLogin("13800000003", wrong, out)
        assertEquals("验证码错误", out.await())
        LoginModel().vertifyCodeLogin("13800000003", code, out)
        assertEquals("ok", out.await())
        assertEquals(3, account.userType)
    }
}

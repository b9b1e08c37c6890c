package com.bridanix.test.projectApp.login

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel
import com.bridanix.test.projectApp.login.forgetPassword.ForgetPasswordModel
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 4 and 5: sign in by password or by a code the backend sent, and reset a forgotten password. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    /** Records what the models report back. */
    private class Outcome : LoginModel.OnLoginFinishedListener, GetVertifyCodeModel.OnVertifySendListener,
        ForgetPasswordModel.OnForgetPwd {
        var result: String? = null
        override fun onSuccess() { result = "ok" }
        override fun onFailed(error: String) { result = error }
        override fun onSendSuccess() { result = "sent" }
        override fun onSendFailed(err: String) { result = err }
        override fun changeSuccess() { result = "changed" }
        override fun changeFailed(err: String) { result = err }

        fun await(): String? {
            StandInBackend.idleUntil { result != null }
            return result.also { result = null }
        }
    }

    private val account = AccountManager.getInstance()

    @Test
    fun passwordLoginStoresSessionAndWrongPasswordReportsServerMessage() {
        StandInBackend.fresh()
        val out = Outcome()
        account.logout()

        LoginModel().passwordLogin(out, "13800000001", "wrong123")
        assertEquals("密码错误", out.await())
        assertEquals("13800000001", account.account)
        assertEquals(AccountManager.UNAUTO_LOGIN, account.accountState)

        LoginModel().passwordLogin(out, "13800000002", "pass1234")
        assertEquals("ok", out.await())
        assertEquals(2, account.userType)
        assertEquals(AccountManager.AUTO_LOGIN, account.accountState)
        assertEquals("Bearer " + account.access_token, account.token)
    }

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

    @Test
    fun forgottenPasswordIsResetWithTheSentCodeAndThenSignsIn() {
        val server = StandInBackend.fresh()
        val out = Outcome()

        GetVertifyCodeModel().requestVerifyCode("13800000001", out)
        assertEquals("sent", out.await())
        ForgetPasswordModel().changePasswordRequest("13800000001", "12345x", "newpass99", out)
        assertEquals("验证码错误", out.await())
        ForgetPasswordModel().changePasswordRequest("13800000001", server.lastCode("13800000001")!!, "newpass99", out)
        assertEquals("changed", out.await())

        LoginModel().passwordLogin(out, "13800000001", "pass1234")
        assertEquals("密码错误", out.await())
        LoginModel().passwordLogin(out, "13800000001", "newpass99")
        assertEquals("ok", out.await())
    }
}

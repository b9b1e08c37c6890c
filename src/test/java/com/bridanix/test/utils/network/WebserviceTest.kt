/*
 * Calls the Webservice built by RetrofitHelper against the test backend, both directly inside
 * runBlocking and through a model that answers through a listener. In the first test,
 * AccountManager.login has to run on the login reply before the user-info call, which depends on
 * the stored token. The second test turns the network off and checks that the request fails with
 * network_offline and that no code is recorded on the server.
 */
package com.bridanix.test.utils.network

import android.content.Context
import android.net.ConnectivityManager
import com.bridanix.test.R
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel
import com.bridanix.test.utils.AccountManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 97: the Webservice calls through RetrofitHelper, with the token header from AccountManager. */
@RunWith(RobolectricTestRunner::class)
class WebserviceTest {

    @Test
    fun loginTokenThenUserInfo() = runBlocking {
        StandInBackend.fresh()
        val webservice = RetrofitHelper.webservice
        val ack = webservice.loginPWD(RequestJsonBody.create {
            put("account", "13800000002"); put("accountType", "0"); put("password", "pass1234")
        })
        assertEquals(Ack.T, ack.code)
        AccountManager.getInstance().login(ack.data)

        val info = webservice.getPersonalInfo(RequestJsonBody.create { })
        assertEquals(Ack.T, info.code)
        assertEquals("13800000002", info.data.phone)
        assertEquals(2, info.data.type)
    }

    @Test
    fun offlineRequestFailsWithNetworkOfflineAndSendsNothing() {
        val server = StandInBackend.fresh()
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline to ConnectivityManager queries.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Both callbacks write into failure, so the wait ends on whichever one runs, and "sent"
        // marks the success path.
        var failure: String? = null
        GetVertifyCodeModel().requestVerifyCode("13800000001", object : GetVertifyCodeModel.OnVertifySendListener {
            override fun onSendSuccess() { failure = "sent" }
            override fun onSendFailed(err: String) { failure = err }
        })
        StandInBackend.idleUntil { failure != null }
        assertEquals(app.getString(R.string.network_offline), failure)
        assertNull(server.lastCode("13800000001"))
    }
}

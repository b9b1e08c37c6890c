/*
 * Checks login and logout on AccountManager's shared instance. Login builds the token from the
 * reply's token type and access token and sets both login-state fields to AUTO_LOGIN. Logout
 * empties both tokens and sets those fields to UNAUTO_LOGIN.
 */
package com.bridanix.test.utils

import com.bridanix.test.data.ack.LoginAck
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 96: login keeps the session, and logout clears only the token side. */
@RunWith(RobolectricTestRunner::class)
class AccountManagerTest {

    @Test
    fun loginPersistsSessionAndLogoutKeepsAccountAndRole() {
        val manager = AccountManager.getInstance()
        manager.account = "13800000003"
        // Token type "Bearer" and access token "acc" give the stored token "Bearer acc", joined by
        // one space. User type 3 and openid "open-u3" come from the same body.
        manager.login(LoginAck.MessageBody("", "", "", "u3", 3, "acc", "Bearer", "ref", "7200", "", "open-u3"))

        assertEquals("Bearer acc", manager.token)
        assertEquals(3, manager.userType)
        assertEquals("ref", manager.refreshToken)
        assertEquals(AccountManager.AUTO_LOGIN, manager.accountState)
        assertEquals(AccountManager.AUTO_LOGIN, manager.loginState.get())

        manager.logout()
        assertEquals("", manager.token)
        assertEquals("", manager.refreshToken)
        assertEquals(AccountManager.UNAUTO_LOGIN, manager.accountState)
        assertEquals(AccountManager.UNAUTO_LOGIN, manager.loginState.get())
        assertEquals("13800000003", manager.account)
        assertEquals(3, manager.userType)
        assertEquals("open-u3", manager.openid)
    }
}

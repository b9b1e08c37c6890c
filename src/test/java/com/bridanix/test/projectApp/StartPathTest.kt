package com.bridanix.test.projectApp

import android.os.Looper
import com.bridanix.test.R
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Jobs 2 and 3: the splash routes by the stored session, the home shell shows the role's tabs. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    private val account = AccountManager.getInstance()

    private fun splashLandsOn(state: Int): String {
        account.accountState = state
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        StandInBackend.idleUntil { splash.isFinishing }
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    private fun tabs(main: MainActivity): List<Int> {
        val menu = main.findViewById<BottomNavigationView>(R.id.mainBottomNavi).menu
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    @Test
    fun splashOpensLoginWithoutASessionAndTheHomeScreenWithOne() {
        assertEquals(LoginActivity::class.java.name, splashLandsOn(AccountManager.UNAUTO_LOGIN))
        assertEquals(MainActivity::class.java.name, splashLandsOn(AccountManager.AUTO_LOGIN))
    }

    @Test
    fun eachRoleGetsItsTabs() {
        StandInBackend.fresh()
        for ((phone, expected) in listOf(
            "13800000001" to listOf(R.id.connectConfig, R.id.msgCenter, R.id.mine),
            "13800000002" to listOf(R.id.acceptence, R.id.msgCenter, R.id.mine))) {
            signIn(phone)
            account.userType = phone.last() - '0' // the role login stored (LoginTest checks that), set again just before the shell reads it
            assertEquals(expected, tabs(Robolectric.buildActivity(MainActivity::class.java).setup().get()))
        }
    }
}

/*
 * Builds SplashActivity, LoginActivity and MainActivity with Robolectric and drives time through
 * the main looper and StandInBackend.idleUntil. Where each screen goes is read from the intent it
 * started. The AccountManager instance is shared: splashLandsOn sets accountState before the
 * splash reads it, and logIn signs out first so the login screen starts without a session.
 */
package com.bridanix.test.projectApp

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.connectConfigFragment.ConnectConfigFragment
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.network.StandInBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
        // Three seconds of looper time covers the splash delay, and idleUntil then covers any
        // backend round trip before it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        StandInBackend.idleUntil { splash.isFinishing }
        assertTrue(splash.isFinishing)
        // This throws if the splash started nothing or an intent without a component.
        return shadowOf(splash).nextStartedActivity.component!!.className
    }

    /** Signs in on the login screen from a signed-out state; returns the screen it opens. */
    private fun logIn(phone: String): Intent {
        account.logout()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.accountEt).setText(phone)
        login.findViewById<EditText>(R.id.passwordEt).setText("pass1234")
        login.findViewById<View>(R.id.login).performClick()
        StandInBackend.idleUntil { login.isFinishing }
        return shadowOf(login).nextStartedActivity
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
    fun aSplashLeftBeforeItsThreeSecondsOpensNothing() {
        account.accountState = AccountManager.AUTO_LOGIN
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The activity is taken down before its 3-second delay, and only then is the looper run
        // past it.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Fifty rounds of draining with 10 ms sleeps give work on other threads about half a
        // second of real time to post back before the check that nothing was started.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun theHomeShellRebuiltFromSavedStateShowsTheTappedTab() {
        StandInBackend.fresh()
        // recreate() tears the home shell down and rebuilds it from saved state before the tab is
        // tapped.
        val main = Robolectric.buildActivity(MainActivity::class.java, logIn("13800000001")).setup().recreate().get()
        main.findViewById<BottomNavigationView>(R.id.mainBottomNavi).selectedItemId = R.id.connectConfig
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one added, unhidden fragment is expected, so a restored copy left visible next
        // to the new one fails the check.
        val shown = main.supportFragmentManager.fragments.filter { it.isAdded && !it.isHidden }
        assertEquals(listOf(ConnectConfigFragment::class.java), shown.map { it.javaClass })
    }

    @Test
    fun eachRoleGetsItsTabs() {
        StandInBackend.fresh()
        // StandInBackend is reset once for both accounts. The first gets connectConfig and the
        // second acceptence as its first tab, each followed by msgCenter and mine in menu order.
        for ((phone, expected) in listOf(
            "13800000001" to listOf(R.id.connectConfig, R.id.msgCenter, R.id.mine),
            "13800000002" to listOf(R.id.acceptence, R.id.msgCenter, R.id.mine))) {
            val home = logIn(phone)
            assertEquals(expected, tabs(Robolectric.buildActivity(MainActivity::class.java, home).setup().get()))
        }
    }
}

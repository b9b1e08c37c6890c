/*
 * Tests the Mine tab inside MainActivity: the profile text from getUserInfo, the screens its rows
 * open with their type extra, and logout. mineOf signs in, builds the shell, waits for the name to
 * appear and empties the queue of started intents, so open reads only the intent of its own tap.
 * The logout test cuts the network to get the failure dialog. It then restores the saved network
 * info, logs out for real, and checks AccountManager before and after each attempt.
 */
package com.bridanix.test.projectApp.mine

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.projectApp.mine.about.AboutActivity
import com.bridanix.test.projectApp.mine.acceptenceHouse.AcceptencedHouseActivity
import com.bridanix.test.projectApp.mine.housesFeedbackList.HousesFeedbackListActivity
import com.bridanix.test.projectApp.mine.mineFragment.MineFragment
import com.bridanix.test.projectApp.mine.setting.SettingActivity
import com.bridanix.test.projectApp.mine.taskLists.TasksListActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 81: the Mine tab shows the profile and role from getUserInfo, opens the role's screens, and logs out. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The singleton is read once; the logout test checks its state and token after each attempt.
     */
    private val account = AccountManager.getInstance()

    /** Signs in, opens the home shell and returns it with its Mine tab once the profile has arrived. */
    private fun mineOf(phone: String): Pair<MainActivity, View> {
        signIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single().requireView()
        // A non-empty name marks that the getUserInfo answer has been shown.
        StandInBackend.idleUntil { mine.findViewById<TextView>(R.id.nameText).text.isNotEmpty() }
        // Takes every intent started so far off the queue, so later nextStartedActivity calls see
        // only intents from taps.
        while (shadowOf(main).nextStartedActivity != null) Unit
        return main to mine
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** Taps the row and returns the class and the "type" extra of the screen it opens. */
    private fun open(main: MainActivity, row: View): Pair<String, Int> {
        row.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // A missing type extra reads as 0, which is what the installer's rows expect.
        return intent.component!!.className to intent.getIntExtra("type", 0)
    }

    @Test
    fun profileRoleAndRowsFollowTheSignedInRole() {
        StandInBackend.fresh()
        val (main, mine) = mineOf("13800000001")
        assertEquals("Installer Wang", text(mine, R.id.nameText))
        assertEquals("安装工", text(mine, R.id.roleText))
        assertEquals("Bright Install Co.", text(mine, R.id.saleText))
        assertEquals(TasksListActivity::class.java.name to 0, open(main, mine.findViewById(R.id.firstClick)))
        assertEquals(AcceptencedHouseActivity::class.java.name to 0, open(main, mine.findViewById(R.id.secondClick)))
        assertEquals(SettingActivity::class.java.name to 0, open(main, mine.findViewById(R.id.settingsLayout)))
        assertEquals(AboutActivity::class.java.name to 0, open(main, mine.findViewById(R.id.aboutLayout)))

        val (support, supportMine) = mineOf("13800000003")
        assertEquals("技术支持", text(supportMine, R.id.roleText))
        // Support has no company line: saleText is INVISIBLE, which keeps its space in the layout,
        // rather than GONE.
        assertEquals(View.INVISIBLE, supportMine.findViewById<View>(R.id.saleText).visibility)
        assertEquals("房屋反馈列表", text(supportMine, R.id.firstText))
        assertEquals("已关闭房屋反馈", text(supportMine, R.id.secondText))
        // Both support rows open the same list screen; only the type extra, 1 or 2, tells them
        // apart.
        assertEquals(HousesFeedbackListActivity::class.java.name to 1, open(support, supportMine.findViewById(R.id.firstClick)))
        assertEquals(HousesFeedbackListActivity::class.java.name to 2, open(support, supportMine.findViewById(R.id.secondClick)))
    }

    @Test
    fun aFailedLogoutShowsItsDialogAndALogoutGoesBackToLoginWithTheSessionCleared() {
        StandInBackend.fresh()
        val (main, mine) = mineOf("13800000002")
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is saved before it is cleared, so the second logout can run
        // with it restored.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        mine.findViewById<View>(R.id.logoutBtn).performClick()
        // Finds the failure dialog by its title text; lastOrNull takes the newest match.
        fun failedDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<TextView>(R.id.title)?.text == "退出登录失败" }
        StandInBackend.idleUntil { failedDialog() != null }
        val dialog = failedDialog()!!
        assertEquals(app.getString(R.string.network_offline), dialog.findViewById<TextView>(R.id.content)!!.text.toString())
        assertFalse(main.isFinishing)
        // A failed logout leaves the shell open and the session on AUTO_LOGIN.
        assertEquals(AccountManager.AUTO_LOGIN, account.accountState)

        connectivity.setActiveNetworkInfo(network)
        mine.findViewById<View>(R.id.logoutBtn).performClick()
        StandInBackend.idleUntil { main.isFinishing }
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("退出登录成功"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(AccountManager.UNAUTO_LOGIN, account.accountState)
        // A completed logout resets the state to UNAUTO_LOGIN and empties the token.
        assertEquals("", account.token)
    }
}

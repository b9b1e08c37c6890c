/*
 * Tests the house list that appears when MainActivity's bottom navigation switches to the
 * connectConfig tab. Each phone number is a fixture account with its own set of houses. houseTab
 * resets the fixture, signs in, builds MainActivity, selects the tab and returns the
 * ConnectConfigFragment's view, keeping the controller in main for later checks. Each filter step
 * changes the request the list sends, and awaitRows waits for the row count the fixture returns
 * for that request. The last test checks what happens when MainActivity opens with a session the
 * backend rejects.
 */
package com.bridanix.test.projectApp.connectConfig

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.connectConfigFragment.ConnectConfigFragment
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.projectApp.login.LoginActivity
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.projectsIn
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.projectApp.tapPopupRow
import com.bridanix.test.utils.network.StandInBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Job 7: the installer's house list in MainActivity's connectConfig tab (filters, counters, paging, tap). */
@RunWith(RobolectricTestRunner::class)
class HouseListTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so tests can read started intents and fragments from the same activity after houseTab
     * returns.
     */
    private lateinit var main: ActivityController<MainActivity>

    private fun houseTab(phone: String): View {
        StandInBackend.fresh()
        signIn(phone)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.mainBottomNavi).selectedItemId = R.id.connectConfig
        // The tab's fragment is only looked up after idling the main looper; the test does not
        // assume the tab switch has attached it beforehand.
        shadowOf(Looper.getMainLooper()).idle()
        return main.get().supportFragmentManager.fragments.first { it is ConnectConfigFragment }.requireView()
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun houses(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { text(rowOf(list, it), R.id.livingZone) }
    /**
     * A null adapter gives a null count that never equals n, so waiting can begin before the list
     * is set up.
     */
    private fun awaitRows(list: RecyclerView, n: Int) = StandInBackend.idleUntil { list.adapter?.itemCount == n }

    @Test
    fun filtersNarrowTheListAndATappedHouseOpensItsGateways() {
        val tab = houseTab("13800000001")
        val list = tab.findViewById<RecyclerView>(R.id.dataList)
        awaitRows(list, 3)
        // The installer counters are total, to be installed and installing; the total of 3 matches
        // the 3 rows.
        assertEquals(listOf("3", "1", "1"), listOf(R.id.houseNum, R.id.tobeInstalledNum, R.id.installingNum).map { text(tab, it) })

        tab.findViewById<EditText>(R.id.searchText).setText("102")
        tab.findViewById<View>(R.id.connectSearchImg).performClick()
        awaitRows(list, 1)
        assertEquals(listOf("Building 1 Room 102"), houses(list))
        // The keyword is cleared so the project and status filters below act on the full set
        // again.
        tab.findViewById<EditText>(R.id.searchText).setText("")

        // Waits for the project list so the popup has rows to tap.
        StandInBackend.idleUntil { projectsIn(main.get().supportFragmentManager.fragments.first { it is ConnectConfigFragment }) }
        tab.findViewById<View>(R.id.projectSelec).performClick()
        // Project row 1 picks the project that the label then shows, cutting the list to 2 rows.
        tapPopupRow(shadowOf(app).latestPopupWindow, 1)
        awaitRows(list, 2)
        assertEquals("Lakeside Garden", text(tab, R.id.projectSelec))
        tab.findViewById<View>(R.id.typeText).performClick()
        // Status row 2 leaves 1 row, and that row's status label is checked below.
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        awaitRows(list, 1)
        assertEquals(listOf("Building 1 Room 101"), houses(list))
        assertEquals("安装中", text(rowOf(list, 0), R.id.houseStatus))

        rowOf(list, 0).performClick()
        assertEquals(SelectGatewayActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
        val shared = DataSingleCase.instance
        // The tap stores the house id, project name and address in DataSingleCase for
        // SelectGatewayActivity; the stored address has commas while the row name has none.
        assertEquals(listOf("h1", "Lakeside Garden", "Building 1, Unit 1, 101"), listOf(shared.houseId, shared.getProjectName(), shared.getHouseAddress()))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // This account has 21 houses and the first page shows 20 rows, so the counter reads 21
        // while the list holds 20.
        val tab = houseTab("13800000005")
        val list = tab.findViewById<RecyclerView>(R.id.dataList)
        awaitRows(list, 20)
        assertEquals("21", text(tab, R.id.houseNum))
        list.scrollToPosition(19)
        rowOf(list, 19)
        // A one-pixel scroll at the end of the list makes a scroll event, which leads to the next
        // page being loaded; stopScroll then ends the smooth scroll.
        list.smoothScrollBy(0, 1)
        list.stopScroll()
        awaitRows(list, 21)
        // The 21st house is appended after the first 20.
        assertEquals("Block 3 Room 21", houses(list).last())
    }

    @Test
    fun aRejectedSessionSendsTheInstallerBackToLogin() {
        StandInBackend.fresh()
        signIn("13800000001")
        // Resetting the fixture after sign-in leaves the stored session unaccepted, so
        // MainActivity finishes and starts LoginActivity.
        StandInBackend.fresh()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        StandInBackend.idleUntil { main.get().isFinishing }
        assertTrue(main.get().isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }
}

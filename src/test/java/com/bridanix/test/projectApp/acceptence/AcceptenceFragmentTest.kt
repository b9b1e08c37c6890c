/*
 * Drives the acceptance fragment inside MainActivity for a signed-in manager account and checks
 * its counters, filters and row tap against the backend fixture. The single test resets
 * StandInBackend, signs in and builds MainActivity. Because the list reloads asynchronously, the
 * test waits with StandInBackend.idleUntil after every filter change. The project popup, keyword
 * search and status popup all narrow one list. The final row tap is checked both through the
 * started intent and through the DataSingleCase singleton.
 */
package com.bridanix.test.projectApp.acceptence

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.projectsIn
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.projectApp.tapPopupRow
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 74: the manager's houses, filtered by project, keyword and status; a house to accept opens its devices. */
@RunWith(RobolectricTestRunner::class)
class AcceptenceFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun managerFiltersHousesAndOpensOneToAccept() {
        StandInBackend.fresh()
        signIn("13800000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is found by type among MainActivity's fragments; first throws if no
        // AcceptenceFragment is attached.
        val fragment = main.supportFragmentManager.fragments.first { it is AcceptenceFragment }
        val view = fragment.requireView()
        val list = view.findViewById<RecyclerView>(R.id.dataList)
        // Local function that reads the livingZone text of every current row; it re-reads the
        // adapter on each call, so it is only called after the adapter exists.
        fun names() = (0 until list.adapter!!.itemCount).map { rowOf(list, it).findViewById<TextView>(R.id.livingZone).text.toString() }
        // Waits for the projects as well as the adapter, because the project popup opened below
        // needs its rows loaded before a tap can pick one.
        StandInBackend.idleUntil { list.adapter != null && projectsIn(fragment) }
        // Counters in order are total, to be installed, installing and accepted; for this account
        // the three status counts add up to the total of 3 listed rows.
        assertEquals(listOf("3", "1", "1", "1"), listOf(R.id.houseNum, R.id.tobeInstalledNum, R.id.installingNum, R.id.acceptedNum)
            .map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(3, list.adapter!!.itemCount)

        view.findViewById<View>(R.id.projectSelec).performClick()
        // Popup row 2 picks one project, and the reload is awaited by the new row count of 1
        // rather than by a fixed delay.
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        StandInBackend.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Building 2 Room 201"), names())

        view.findViewById<View>(R.id.projectSelec).performClick()
        // Popup row 0 replaces the earlier project choice before the keyword is applied, so the
        // keyword search runs over a wider set and matches 2 rows.
        tapPopupRow(shadowOf(app).latestPopupWindow, 0)
        view.findViewById<EditText>(R.id.searchText).setText("Room 10")
        view.findViewById<View>(R.id.connectSearchImg).performClick()
        StandInBackend.idleUntil { list.adapter!!.itemCount == 2 }
        view.findViewById<View>(R.id.typeText).performClick()
        // Status row 3 narrows those 2 keyword matches to 1, so the keyword and status filters
        // combine.
        tapPopupRow(shadowOf(app).latestPopupWindow, 3)
        StandInBackend.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Building 1 Room 102"), names())

        rowOf(list, 0).performClick()
        // nextStartedActivity removes the recorded intent from the queue, so it can be read only
        // once per start.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(AcceptenceDeviceActivty::class.java.name, next.component!!.className)
        assertEquals("h2", next.getStringExtra("houseId"))
        assertEquals(true, next.getBooleanExtra("isControl", false))
        // Besides the intent extra, the tap stores the house id in the shared DataSingleCase,
        // which later screens read.
        assertEquals("h2", DataSingleCase.instance.hosueId)
    }
}

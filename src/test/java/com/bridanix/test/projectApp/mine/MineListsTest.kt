/*
 * Drives the Mine tab's task, accepted-house and house-feedback screens under Robolectric against
 * the backend that StandInBackend serves. Each test calls StandInBackend.fresh() before signIn, so
 * the seed data is reloaded and the app points at that server before any request is made. A screen
 * is built with setup(), and then StandInBackend.idleUntil runs main-looper work until the awaited
 * reply has landed. Filters are changed by clicking the filter label and tapping a row of the
 * latest popup window, and counters and first rows are then read back.
 */
package com.bridanix.test.projectApp.mine

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.mine.acceptenceHouse.AcceptencedHouseActivity
import com.bridanix.test.projectApp.mine.housesFeedbackList.HousesFeedbackListActivity
import com.bridanix.test.projectApp.mine.taskLists.TasksListActivity
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.projectApp.projectsIn
import com.bridanix.test.projectApp.tapPopupRow
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 82, 83 and 84: the Mine tab's task, accepted-house and house-feedback lists. */
@RunWith(RobolectricTestRunner::class)
class MineListsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Reads a TextView's text as a String, so counters such as tasksNum1 compare directly with
     * values like "2" or "1/3".
     */
    private fun text(activity: android.app.Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** The task list of a user signed in by phone, once its first rows and the project filter are in. */
    private fun openTasks(phone: String): Pair<TasksListActivity, RecyclerView> {
        StandInBackend.fresh()
        signIn(phone)
        val activity = Robolectric.buildActivity(TasksListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.tasksList)
        // idleUntil stops at its ten-second deadline without failing, so a reply that never comes
        // shows up as a wrong value in the next assertion, not as a timeout.
        StandInBackend.idleUntil { list.adapter != null && projectsIn(activity) }
        return activity to list
    }

    @Test
    fun installerTasksFollowTheProjectFilter() {
        val (activity, list) = openTasks("13800000001")
        assertEquals("2", text(activity, R.id.tasksNum1))
        assertEquals(2, list.adapter!!.itemCount)

        // Popup row 2 picks a single project. The wait keys on the counter dropping to "1", and
        // the label and first row then show only that project.
        activity.findViewById<View>(R.id.tasksText).performClick()
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        StandInBackend.idleUntil { text(activity, R.id.tasksNum1) == "1" }
        assertEquals("Hill View", text(activity, R.id.tasksText))
        assertEquals("Hill View-Building 2 Room 201", rowOf(list, 0).findViewById<TextView>(R.id.projectText).text.toString())
    }

    @Test
    fun aProjectWithoutTasksListsNoHouses() {
        // User 13800000002 starts with one task, and the same popup row 2 selects a project with
        // none, so the counter reaches "0" and the adapter empties instead of keeping the old row.
        val (activity, list) = openTasks("13800000002")
        assertEquals(1, list.adapter!!.itemCount)

        activity.findViewById<View>(R.id.tasksText).performClick()
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        StandInBackend.idleUntil { text(activity, R.id.tasksNum1) == "0" }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun acceptedHousesShowTheirCountAndRows() {
        StandInBackend.fresh()
        signIn("13800000002")
        // runBlocking waits for the accept call to finish before the activity is built, so the
        // screen's first load already includes house h2.
        runBlocking {
            RetrofitHelper.webservice.acceptenceHouse(RequestJsonBody.create { put("houseId", "h2"); put("flag", 1) })
        }
        val activity = Robolectric.buildActivity(AcceptencedHouseActivity::class.java).setup().get()
        // The counter reads "0/0" until data arrives, so any other text marks the reply.
        StandInBackend.idleUntil { text(activity, R.id.tasksNum1) != "0/0" }
        assertEquals("1/3", text(activity, R.id.tasksNum1))
        val row = rowOf(activity.findViewById(R.id.tasksList), 0)
        assertEquals("Lakeside Garden-Building 1 Room 102", row.findViewById<TextView>(R.id.projectText).text.toString())
    }

    @Test
    fun supportSeesOpenFeedbackByProblemTypeAndClosedFeedbackWithoutTheTypeFilter() {
        StandInBackend.fresh()
        signIn("13800000003")
        // With extra type 1 the screen shows a problem-type filter; with type 2, below, that
        // filter is GONE.
        val open = Robolectric.buildActivity(HousesFeedbackListActivity::class.java,
            Intent(app, HousesFeedbackListActivity::class.java).putExtra("type", 1)).setup().get()
        val list = open.findViewById<RecyclerView>(R.id.houseProsList)
        StandInBackend.idleUntil { list.adapter != null }
        assertEquals("1", text(open, R.id.tasksNum1))
        assertEquals(app.getString(R.string.feedback_type_3), rowOf(list, 0).findViewById<TextView>(R.id.proType).text.toString())

        // Popup row 2 selects the type labelled feedback_type_8, and the test expects this user to
        // have none of that type, so the list empties.
        open.findViewById<View>(R.id.proTypeText).performClick()
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        StandInBackend.idleUntil { list.adapter!!.itemCount == 0 }
        assertEquals(app.getString(R.string.feedback_type_8), text(open, R.id.proTypeText))

        val closed = Robolectric.buildActivity(HousesFeedbackListActivity::class.java,
            Intent(app, HousesFeedbackListActivity::class.java).putExtra("type", 2)).setup().get()
        StandInBackend.idleUntil { text(closed, R.id.tasksNum1).isNotEmpty() }
        assertEquals("1/2", text(closed, R.id.tasksNum1))
        assertEquals(View.GONE, closed.findViewById<View>(R.id.proTypeText).visibility)
    }
}

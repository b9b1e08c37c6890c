/*
 * Runs the message centre under Robolectric for three accounts and checks lists, badges, filters
 * and the screens each row opens. messageCentre resets StandInBackend, signs in and builds
 * MainActivity. It returns the shell together with the one message fragment attached: a
 * WorkerFragment with a pager for the installer, a CommonFragment with one list for support and
 * the manager. Helpers read tab badges, pager pages, row texts and the bottom-navigation badge.
 * The detail tests build DetailActivity straight from an intent carrying message_id and
 * message_type, and wait on its DetailViewModel before touching buttons.
 */
package com.bridanix.test.projectApp.messageCenter

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.SimplePlayerActivity
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.projectApp.messageCenter.common.CommonFragment
import com.bridanix.test.projectApp.messageCenter.detail.DetailActivity
import com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel
import com.bridanix.test.projectApp.messageCenter.worker.WorkerFragment
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.projectApp.tapPopupRow
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 76, 77 and 78 through the message centre's screens: the role's tab in MainActivity, and DetailActivity. */
@RunWith(RobolectricTestRunner::class)
class MessageScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun messageCentre(phone: String): Pair<MainActivity, Fragment> {
        // The backend is reset before signing in, so every test starts from the same data.
        StandInBackend.fresh()
        signIn(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single fails the test unless exactly one of the two message fragments is attached.
        return main to main.supportFragmentManager.fragments.single { it is WorkerFragment || it is CommonFragment }
    }

    /**
     * The !! fails fast if the message-centre item has no badge at all.
     */
    private fun navBadge(main: MainActivity) =
        main.findViewById<BottomNavigationView>(R.id.mainBottomNavi).getBadge(R.id.msgCenter)!!.number

    /**
     * Each tab has a custom view, and its count TextView holds that tab's badge.
     */
    private fun badge(tabs: TabLayout, i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(R.id.count)

    /**
     * Pages are found by the tag FragmentPagerAdapter gives them, android:switcher:<pager
     * id>:<position>; the !! fails if page i has not been created yet.
     */
    private fun page(worker: Fragment, i: Int): RecyclerView = worker.childFragmentManager
        .findFragmentByTag("android:switcher:${R.id.workerVP}:$i")!!.requireView().findViewById(R.id.infoRV)

    /**
     * Reads the messageContent text at each adapter position in order, giving a list to compare
     * against the expected messages.
     */
    private fun contents(list: RecyclerView) = (0 until list.adapter!!.itemCount)
        .map { rowOf(list, it).findViewById<TextView>(R.id.messageContent).text.toString() }

    /** A slow upward drag on a list: it scrolls (as far as it can) and comes to rest. */
    private fun drag(list: RecyclerView) {
        // All events share one down time t and differ only in event time. The finger moves from y
        // 300 to 100 over 2000 ms, 0.1 px per ms, then lifts two seconds later at the same point,
        // so no fling speed remains.
        val t = SystemClock.uptimeMillis()
        for ((at, action, y) in listOf(Triple(0L, MotionEvent.ACTION_DOWN, 300f),
                Triple(2000L, MotionEvent.ACTION_MOVE, 100f), Triple(4000L, MotionEvent.ACTION_UP, 100f))) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, 100f, y, 0))
        }
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun installerSeesThreeCountedListsFiltersByStatusAndEachRowOpensItsScreen() {
        val (main, worker) = messageCentre("13800000001")
        val tabs = worker.requireView().findViewById<TabLayout>(R.id.messageType)
        // Waits for all three tab counts to appear and for the navigation badge to reach 4, the
        // sum of the tab counts 1 + 2 + 1.
        StandInBackend.idleUntil { (0..2).all { badge(tabs, it).text.isNotEmpty() } &&
            main.findViewById<BottomNavigationView>(R.id.mainBottomNavi).getBadge(R.id.msgCenter)?.number == 4 }
        assertEquals(listOf("1", "2", "1"), (0..2).map { badge(tabs, it).text.toString() })
        assertEquals(4, navBadge(main))
        val feedback = page(worker, 0)
        // Before any filter, the feedback page shows both feedback items in this order.
        assertEquals(listOf("Curtain stops halfway", "Dimmer missing"), contents(feedback))

        worker.requireView().findViewById<View>(R.id.statusSelect).performClick()
        // Row 3 of the status popup picks the done status: only "Dimmer missing" remains, and the
        // header reads message_item_done.
        tapPopupRow(shadowOf(app).latestPopupWindow, 3)
        StandInBackend.idleUntil { feedback.adapter!!.itemCount == 1 }
        assertEquals(listOf("Dimmer missing"), contents(feedback))
        assertEquals(app.getString(R.string.message_item_done), text(worker.requireView(), R.id.statusTv))

        rowOf(feedback, 0).performClick()
        val detail = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // A feedback row opens DetailActivity for a result, with the row's id f2 and message type
        // 3.
        assertEquals("f2" to 3, detail.getStringExtra("message_id") to detail.getIntExtra("message_type", 0))
        // a detail that comes back done runs the search again: f1, confirmed meanwhile, joins the list
        runBlocking { RetrofitHelper.webservice.confirmFeedBack(RequestJsonBody.create { put("id", "f1") }) }
        shadowOf(main).receiveResult(detail, Activity.RESULT_OK, null)
        // The repeated search answers asynchronously, so the test waits for the second row before
        // comparing.
        StandInBackend.idleUntil { feedback.adapter!!.itemCount == 2 }
        assertEquals(listOf("Curtain stops halfway", "Dimmer missing"), contents(feedback))

        tabs.getTabAt(1)!!.select()
        rowOf(page(worker, 1), 0).performClick()
        val gateways = shadowOf(main).nextStartedActivity
        assertEquals(SelectGatewayActivity::class.java.name, gateways.component!!.className)
        assertEquals("h3", gateways.getStringExtra("houseId"))
        // Tapping a reminder passes the house id in the intent and also stores it in the
        // DataSingleCase singleton; both are checked.
        assertEquals("h3", DataSingleCase.getInstance().houseId)

        tabs.getTabAt(2)!!.select()
        rowOf(page(worker, 2), 0).performClick()
        val failure = shadowOf(main).nextStartedActivityForResult.intent
        // Rows on the third tab open the detail for a result as type 5, here failure f3.
        assertEquals("f3" to 5, failure.getStringExtra("message_id") to failure.getIntExtra("message_type", 0))
    }

    @Test
    fun aProjectWithoutFeedbackEmptiesThatPageAndItsBadgeAndTheLastRowAsksForNoMorePages() {
        val (main, worker) = messageCentre("13800000001")
        val tabs = worker.requireView().findViewById<TabLayout>(R.id.messageType)
        val feedback = page(worker, 0)
        val remind = page(worker, 1)
        StandInBackend.idleUntil { feedback.adapter!!.itemCount == 2 &&
            (ViewModelProvider(worker)[WorkerViewModel::class.java].projects.value?.size ?: 0) >= 2 }

        worker.requireView().findViewById<View>(R.id.projectSelect).performClick()
        tapPopupRow(shadowOf(app).latestPopupWindow, 2)
        StandInBackend.idleUntil { feedback.adapter!!.itemCount == 0 && remind.adapter!!.itemCount == 1 }
        assertEquals("Hill View", text(worker.requireView(), R.id.projectTv))
        // Hill View has no feedback, so the first tab's badge is hidden and the navigation badge
        // falls to the single reminder.
        assertEquals(View.INVISIBLE, badge(tabs, 0).visibility)
        assertEquals(listOf("Install the devices of 201"), contents(remind))
        assertEquals(1, navBadge(main))

        // every reminder is shown already: stopping at the last row starts no further load
        val loads = ArrayList<Any>()
        // observeForever delivers the current loadEvent value at once, so the list starts with one
        // entry; a further page load after the drag would add a second.
        ViewModelProvider(worker)[WorkerViewModel::class.java].loadEvent.observeForever { loads.add(it) }
        drag(remind)
        // Runs pending main-looper work, so any load posted by the scroll is recorded before the
        // count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads.size)
    }

    @Test
    fun supportFindsFeedbackByProjectAndSearchAndOpensItsDetail() {
        val (main, common) = messageCentre("13800000003")
        val root = common.requireView()
        val list = root.findViewById<RecyclerView>(R.id.infoRV)
        // Support sees one feedback at first, and the navigation badge agrees with it.
        StandInBackend.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Curtain stops halfway"), contents(list))
        assertEquals(1, navBadge(main))

        val search = root.findViewById<LinearLayout>(R.id.commonContainer)
        (search.getChildAt(0) as EditText).setText("Dimmer")
        // The search bar's first child is the text field and its second runs the search; "Dimmer"
        // matches nothing for this account, so the list empties.
        search.getChildAt(1).performClick()
        StandInBackend.idleUntil { list.adapter!!.itemCount == 0 }
        assertEquals(0, list.adapter!!.itemCount)

        root.findViewById<View>(R.id.projectSelect).performClick()
        tapPopupRow(shadowOf(app).latestPopupWindow, 1)
        StandInBackend.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals("Lakeside Garden", text(root, R.id.projectTv))
        // Picking Lakeside Garden from popup row 1 clears the search text and lists that project's
        // one feedback.
        assertEquals("", (search.getChildAt(0) as EditText).text.toString())

        rowOf(list, 0).performClick()
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        // Support's row opens the detail of f1 with message type 1.
        assertEquals("f1" to 1, detail.getStringExtra("message_id") to detail.getIntExtra("message_type", 0))
    }

    @Test
    fun managerRemindersOpenTheHouseForAcceptance() {
        val (main, common) = messageCentre("13800000002")
        val list = common.requireView().findViewById<RecyclerView>(R.id.infoRV)
        StandInBackend.idleUntil { list.adapter!!.itemCount == 1 }
        // The manager's single reminder concerns the acceptance of house h2.
        assertEquals(listOf("Acceptance of 102"), contents(list))
        assertEquals(1, navBadge(main))

        rowOf(list, 0).performClick()
        val acceptance = shadowOf(main).nextStartedActivity
        assertEquals(AcceptenceDeviceActivty::class.java.name, acceptance.component!!.className)
        assertEquals("h2", acceptance.getStringExtra("houseId"))
        assertEquals("h2", DataSingleCase.getInstance().houseId)
    }

    /**
     * Builds the detail from its two extras and returns it once DetailViewModel enables the action
     * and the main looper has been idled.
     */
    private fun detail(id: String, type: Int): DetailActivity {
        val intent = Intent(app, DetailActivity::class.java).putExtra("message_id", id).putExtra("message_type", type)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // the detail and its video step are done
        val model = ViewModelProvider(activity)[DetailViewModel::class.java]
        StandInBackend.idleUntil { model.actionEnable.value == true }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun detailShowsTheFeedbackAndConfirmingItClosesIt() {
        StandInBackend.fresh()
        signIn("13800000001")
        // Type 3 shows feedback f1 as the installer sees it.
        val shown = detail("f1", 3)
        val root = shown.window.decorView
        assertEquals("工单详情", text(root, R.id.toolbarTitle))
        assertEquals("Lakeside Garden", text(root, R.id.projectContent))
        assertEquals(app.getString(R.string.feedback_type_3), text(root, R.id.typeContent))
        assertEquals(1, shown.findViewById<RecyclerView>(R.id.picturesRV).adapter!!.itemCount)
        // the photo shows in its row (the list lays its rows out)
        val photo = shown.findViewById<RecyclerView>(R.id.picturesRV).getChildAt(0)!!.findViewById<View>(R.id.detailImg)
        // width > 0 shows the row was measured and laid out, not only bound.
        assertTrue(photo.isShown && photo.width > 0)
        shown.findViewById<View>(R.id.playVideo).performClick() // the video the backend serves, downloaded with the detail
        val player = shadowOf(shown).nextStartedActivity
        assertEquals(SimplePlayerActivity::class.java.name, player.component!!.className)
        // The player receives the path of a downloaded file whose content includes the media path
        // the backend served for f1.
        assertTrue(File(player.getStringExtra("video_path")!!).readText().contains("feedback/f1/curtain.mp4"))

        val next = shown.findViewById<Button>(R.id.detailNext)
        assertEquals(app.getString(R.string.message_confirm_feedback_done), next.text.toString())
        // Confirming shows a dialog once the request returns; its confirm button sets RESULT_OK
        // and finishes the screen.
        next.performClick()
        StandInBackend.idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.confirm).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(shown).resultCode)
        assertTrue(shown.isFinishing)

        // read again: it shows closed
        val again = detail("f1", 3)
        // A fresh detail of f1 now shows the done status and hides the action button, so the
        // closed feedback offers no second confirm.
        assertEquals(app.getString(R.string.message_item_done), text(again.window.decorView, R.id.statusContent))
        assertEquals(View.GONE, again.findViewById<View>(R.id.detailNext).visibility)
    }

    @Test
    fun aConfirmationTheServerRefusesIsNotShownAsSent() {
        StandInBackend.fresh()
        signIn("13800000001")
        val intent = Intent(app, DetailActivity::class.java).putExtra("message_id", "f-gone").putExtra("message_type", 3)
        val shown = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        // the screen takes no touch while a request runs
        fun busy() = shown.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0
        // FLAG_NOT_TOUCHABLE marks a running request: it is set while one runs and cleared when it
        // ends. Waiting for it to clear therefore waits for the load of the unknown f-gone to end.
        StandInBackend.idleUntil { !busy() } // the detail's own load, refused as well
        ViewModelProvider(shown)[DetailViewModel::class.java].feedbackConfirm()
        // feedbackConfirm sets the flag synchronously, before any idling.
        assertTrue(busy())
        StandInBackend.idleUntil { !busy() }
        val sent = app.getString(R.string.confirm_request_sent)
        // No shown dialog may carry the request-sent text, and the screen must stay open.
        assertTrue(ShadowDialog.getShownDialogs().none { it.findViewById<TextView>(R.id.content)?.text?.toString() == sent })
        assertFalse(shown.isFinishing)
    }

    @Test
    fun aFailureForwardsToItsHouseAndSupportDialsTheInstaller() {
        StandInBackend.fresh()
        signIn("13800000001")
        // Type 5 is the acceptance-failure detail; its action opens gateway selection for house
        // h2.
        val failure = detail("f3", 5)
        assertEquals("验收失败详情", text(failure.window.decorView, R.id.toolbarTitle))
        failure.findViewById<Button>(R.id.detailNext).performClick()
        val gateways = shadowOf(failure).nextStartedActivity
        assertEquals(SelectGatewayActivity::class.java.name, gateways.component!!.className)
        assertEquals("h2", gateways.getStringExtra("houseId"))

        // Switches to the support account on the same backend data; with type 1 the action dials
        // the installer instead.
        signIn("13800000003")
        val feedback = detail("f1", 1)
        assertEquals("Installer Wang", text(feedback.window.decorView, R.id.installerContent))
        feedback.findViewById<Button>(R.id.detailNext).performClick()
        val dial = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // The dial URI carries the installer's phone number, the same account the first half
        // signed in with.
        assertEquals("tel:13800000001", dial.dataString)
    }
}

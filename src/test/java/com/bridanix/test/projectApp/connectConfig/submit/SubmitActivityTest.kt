/*
 * Runs the house-submit screen against StandInBackend and checks two things: the status the
 * backend stores for the house, and the screen the app opens next. submit puts the house id into
 * the DataSingleCase singleton before the activity is built, so the id is in place during setup.
 * houseStatus reads the stored status back through the same webservice the app uses. The installer
 * and the manager submit the same house in turn, and each accepted submit moves its status on by
 * one.
 */
package com.bridanix.test.projectApp.connectConfig.submit

import android.view.View
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Job 25: the installer checks the house out, the manager accepts it; the backend applies it, then the app goes home. */
@RunWith(RobolectricTestRunner::class)
class SubmitActivityTest {

    private fun submit(houseId: String): SubmitActivity {
        DataSingleCase.instance.setHouseId(houseId)
        val activity = Robolectric.buildActivity(SubmitActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.submitBtn).performClick()
        // Waits for either outcome: a started screen on success or a toast on refusal. peek leaves
        // the intent in place for the caller to take.
        StandInBackend.idleUntil { shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null }
        return activity
    }

    /**
     * Fetches the first page of up to 20 connected houses and picks the one with the given id;
     * first throws if that house is not on the page.
     */
    private fun houseStatus(houseId: String): Int = runBlocking {
        RetrofitHelper.webservice.getConnectedHouseOfProManager(RequestJsonBody.create { put("pageNo", 1); put("pageSize", 20) })
    }.data.data.first { it.houseId == houseId }.houseStatus

    @Test
    fun installerChecksOutAndManagerAccepts() {
        StandInBackend.fresh()
        signIn("13800000001")
        assertEquals(MainActivity::class.java.name, shadowOf(submit("h1")).nextStartedActivity.component!!.className)
        // After the installer's submit, h1 reads status 4. The second signIn switches to the
        // manager, and the same house then reads 5.
        assertEquals(4, houseStatus("h1"))

        signIn("13800000002")
        assertEquals(MainActivity::class.java.name, shadowOf(submit("h1")).nextStartedActivity.component!!.className)
        assertEquals(5, houseStatus("h1"))
    }

    @Test
    fun aRefusedSubmitStaysWithTheMessage() {
        StandInBackend.fresh()
        signIn("13800000001")
        val activity = submit("h9")
        assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast())
        // A refused submit starts no screen at all, so nextStartedActivity is null and the app
        // does not go home.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}

/*
 * Drives the scene debugging screen against StandInBackend. open puts a house id and one gateway
 * into the DataSingleCase singleton and builds the activity, whose scene list then fills from the
 * backend. runScene presses one group's debug button and waits for the resulting toast.
 * houseStatus reads the house's status back from the backend. Each test starts with
 * StandInBackend.fresh() and a signIn, and uses idleUntil wherever the screen waits on a request.
 */
package com.bridanix.test.projectApp.connectConfig.sceneDebug

import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.questionFeedback.QuestionFeedbackActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.specialDeviceBindScene.DeviceBindSceneActivity
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity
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

/** Job 22: the house's scenes from the backend, run on the gateways, and passed or failed per role. */
@RunWith(RobolectricTestRunner::class)
class SceneDebuggingActivityTest {

    private fun open(houseId: String, gateway: String): SceneDebuggingActivity {
        // The singleton is filled before the activity is built, so the house and gateway are in
        // place when setup runs.
        DataSingleCase.instance.setHouseId(houseId)
        DataSingleCase.instance.setGatewayDatas(arrayListOf(DevicesClass("r1", "Living room", "hd-$gateway", "", gateway, "a1CjESEFxvT", "", "GATEWAY", 1, "")))
        return Robolectric.buildActivity(SceneDebuggingActivity::class.java).setup().get()
    }

    private fun runScene(activity: SceneDebuggingActivity, group: Int): String {
        val list = activity.findViewById<ExpandableListView>(R.id.sceneList)
        // Clearing toasts first stops a toast from an earlier run from ending the wait at once.
        ShadowToast.reset()
        // getGroupView with a null convertView inflates a fresh group row, whose groupDebug button
        // is clicked directly without the row ever being laid out.
        list.expandableListAdapter.getGroupView(group, true, null, list).findViewById<View>(R.id.groupDebug).performClick()
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * Reads the first page of up to 20 houses. first throws if houseId is not on that page.
     */
    private fun houseStatus(houseId: String): Int = runBlocking {
        RetrofitHelper.webservice.getConnectedHouseOfProManager(RequestJsonBody.create { put("pageNo", 1); put("pageSize", 20) })
    }.data.data.first { it.houseId == houseId }.houseStatus

    @Test
    fun installerRunsTheHouseScenesAndGoesOnByTheResult() {
        StandInBackend.fresh()
        signIn("13800000001")
        val activity = open("h1", "gw-1")
        val list = activity.findViewById<ExpandableListView>(R.id.sceneList)
        // Waits until the list has an adapter before counting groups and reading rows.
        StandInBackend.idleUntil { list.expandableListAdapter != null }
        val adapter = list.expandableListAdapter
        assertEquals(2, adapter.groupCount)
        assertEquals("Leave home", (adapter.getGroupView(1, true, null, list).findViewById<TextView>(R.id.groupName)).text.toString())
        val action = adapter.getChildView(1, 1, true, null, list)
        assertEquals("Window curtain", action.findViewById<TextView>(R.id.deviceName).text.toString())
        // Group 0 must run with the success toast.
        assertEquals(activity.getString(R.string.intel_scene_execute_success), runScene(activity, 0))
        assertEquals(1, IoTCloud.get().device("dev-switch-1").getJSONObject("properties").get("PowerSwitch_1")) // "Home" turns the ceiling light on

        // For the installer, the pass button starts its next screen at once, with no backend wait.
        // isHaveSpecialDev chooses between the VDP login screen and the device-bind screen.
        DataSingleCase.instance.isHaveSpecialDev(false)
        activity.findViewById<View>(R.id.passBtn).performClick()
        assertEquals(VdpLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        DataSingleCase.instance.isHaveSpecialDev(true)
        activity.findViewById<View>(R.id.passBtn).performClick()
        // Resetting the flag straight after the click leaves the singleton false for the rest of
        // the run.
        DataSingleCase.instance.isHaveSpecialDev(false)
        assertEquals(DeviceBindSceneActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.notPassBtn).performClick()
        assertEquals(QuestionFeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun managerAcceptanceIsAppliedByTheBackend() {
        StandInBackend.fresh()
        signIn("13800000002")
        val activity = open("h2", "gw-2")
        StandInBackend.idleUntil { activity.findViewById<ExpandableListView>(R.id.sceneList).expandableListAdapter != null }
        // On gw-2 the first scene fails, so the toast shows the error text instead of the success
        // string.
        assertEquals("device offline", runScene(activity, 0))

        // For the manager, each verdict goes through the backend first. The test waits for the
        // next activity, then reads the house status: 6 after the not-pass verdict and 5 after the
        // pass.
        activity.findViewById<View>(R.id.notPassBtn).performClick()
        StandInBackend.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(QuestionFeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(6, houseStatus("h2"))

        activity.findViewById<View>(R.id.passBtn).performClick()
        StandInBackend.idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(5, houseStatus("h2"))
    }

    @Test
    fun aFailedLoadShowsTheRetryLayoutThatLoadsAgain() {
        StandInBackend.fresh()
        signIn("13800000001")
        // An empty house id makes the scene load fail, so the retry layout must appear and the
        // list must be hidden.
        val activity = open("", "gw-1")
        val retry = activity.findViewById<View>(R.id.noSceneLayout)
        StandInBackend.idleUntil { retry.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.sceneList).visibility)

        // With h1 set before tapping retry, the second load must succeed and show h1's two scenes.
        DataSingleCase.instance.setHouseId("h1")
        retry.performClick()
        StandInBackend.idleUntil { retry.visibility == View.GONE }
        assertEquals(2, activity.findViewById<ExpandableListView>(R.id.sceneList).expandableListAdapter.groupCount)
    }
}

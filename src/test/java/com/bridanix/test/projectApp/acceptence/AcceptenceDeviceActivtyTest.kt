/*
 * Signs in as the second test account and opens AcceptenceDeviceActivty for house "h1" with
 * isControl false. It waits for the room list from StandInBackend, then taps a device row, a
 * gateway row and the connectedDevices button, checking each intent started. The last intent is
 * built into SceneDebuggingActivity to check that its pass and not-pass buttons do not respond.
 */
package com.bridanix.test.projectApp.acceptence

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ListView
import com.bridanix.test.R
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.sceneDebug.SceneDebuggingActivity
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Job 75: an accepted house's gateways and devices open read-only; next goes to scene checking without the result buttons. */
@RunWith(RobolectricTestRunner::class)
class AcceptenceDeviceActivtyTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun readOnlyHouseOpensPanelsReadOnlyAndGoesOnToScenes() {
        StandInBackend.fresh()
        signIn("13800000002")
        val activity = Robolectric.buildActivity(AcceptenceDeviceActivty::class.java,
            Intent(app, AcceptenceDeviceActivty::class.java).putExtra("houseId", "h1").putExtra("isControl", false)).setup().get()
        val rooms = activity.findViewById<ExpandableListView>(R.id.dataList)
        // The test waits for the adapter as the sign that the house data has arrived.
        StandInBackend.idleUntil { rooms.expandableListAdapter != null }
        val adapter = rooms.expandableListAdapter
        // The house from StandInBackend is expected to hold two rooms of three devices each.
        assertEquals(listOf(3, 3), (0 until adapter.groupCount).map { adapter.getChildrenCount(it) })

        // The row is built by the adapter directly, with no convertView, instead of being read
        // from the on-screen list, so the click runs the row's own listener.
        adapter.getChildView(0, 0, false, null, rooms).findViewById<View>(R.id.deviceLayout).performClick()
        val panel = shadowOf(activity).nextStartedActivity
        assertEquals(OneSwitchActivity::class.java.name, panel.component!!.className)
        assertEquals("dev-switch-1", panel.getStringExtra("iotId"))
        // getBooleanExtra defaults to true here, so the check fails if isControl is missing as
        // well as if it is true.
        assertEquals(false, panel.getBooleanExtra("isControl", true))

        val gateways = activity.findViewById<ListView>(R.id.gatewayStatus)
        gateways.adapter.getView(0, null, gateways).findViewById<View>(R.id.gatewayType).performClick()
        val gateway = shadowOf(activity).nextStartedActivity
        assertEquals(GatewaySettingActivity::class.java.name, gateway.component!!.className)
        assertEquals(false, gateway.getBooleanExtra("isControl", true))

        activity.findViewById<View>(R.id.connectedDevices).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SceneDebuggingActivity::class.java.name, next.component!!.className)
        val scenes = Robolectric.buildActivity(SceneDebuggingActivity::class.java, next).setup().get()
        // The check passes only if neither result button is clickable.
        assertFalse(scenes.findViewById<View>(R.id.passBtn).isClickable || scenes.findViewById<View>(R.id.notPassBtn).isClickable)
    }
}

/*
 * Checks how a house's device list routes to device panels. Tapping a row in the acceptance screen
 * must start the two-switch panel for a result, passing the row's title, device id, product key
 * and control flag. A product key without a native panel must give an intent flagged H5 that names
 * no activity class. The list fills asynchronously, so the test waits for an adapter before it
 * builds any rows.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch.TwoSwitchActivity
import com.bridanix.test.utils.IntentToDevicePageUtil
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 92: a device row opens the panel its product key names, or (no native panel) the router's page. */
@RunWith(RobolectricTestRunner::class)
class DevicePageTest {

    @Test
    fun acceptanceDeviceRowOpensItsPanelByProductKey() {
        StandInBackend.fresh()
        PanelTestSupport.openHouse()
        val acceptance = Robolectric.buildActivity(AcceptenceDeviceActivty::class.java,
            Intent().putExtra("houseId", "h1").putExtra("isControl", false)).setup().get()
        val list = acceptance.findViewById<ExpandableListView>(R.id.dataList)
        StandInBackend.idleUntil { list.expandableListAdapter != null }
        val adapter = list.expandableListAdapter
        // Builds the child view of every group in turn and returns the first one whose deviceName
        // text equals the given name; first throws when no row matches, which fails the test.
        fun row(name: String): View = (0 until adapter.groupCount).flatMap { g ->
            (0 until adapter.getChildrenCount(g)).map { adapter.getChildView(g, it, false, null, list) }
        }.first { it.findViewById<TextView>(R.id.deviceName).text == name }

        row("Stair light").findViewById<View>(R.id.deviceLayout).performClick()
        val panel = shadowOf(acceptance).nextStartedActivityForResult
        assertEquals(TwoSwitchActivity::class.java.name, panel.intent.component!!.className)
        // The panel is started for a result with request code 7, not with a plain start.
        assertEquals(7, panel.requestCode)
        assertEquals("Stair light", panel.intent.getStringExtra("title"))
        assertEquals("dev-gang-2", panel.intent.getStringExtra("iotId"))
        assertEquals(acceptance.getString(R.string.device_pk_two_switch), panel.intent.getStringExtra("device_pk"))
        // The default passed here is true, so this check passes only if the intent itself carries
        // isControl false from the screen's extra.
        assertFalse(panel.intent.getBooleanExtra("isControl", true))

        // a product key with no native panel gets the H5 flag and names no activity
        val h5 = IntentToDevicePageUtil().toPageIntent("dev-x", "", "", "", "", "a1NoPanel00", "", "", true, acceptance)
        // Here the default is false, so the check passes only when the intent sets H5 to true.
        assertTrue(h5.getBooleanExtra("H5", false))
        assertNull(h5.component)
    }
}

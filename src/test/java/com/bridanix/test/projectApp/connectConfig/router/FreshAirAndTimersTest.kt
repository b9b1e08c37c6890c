/*
 * Tests the fresh-air panel and the timer-list and add-timer screens it leads to, against one
 * cloud device read through IoTCloud. Each test seeds properties with props and opens the panel
 * with openFreshAir. It then taps views or calls activity methods directly, idles the main looper
 * and reads the device's properties and the latest toast. The timer test follows the intents
 * between screens: the panel's intent builds the list and the list's intent builds the add screen,
 * so each activity gets the extras the previous one sent.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.environment.freshAir.FreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.timer.AddTimerActivity
import com.bridanix.test.projectApp.connectConfig.router.timer.TimerListActivity
import com.shawnlin.numberpicker.NumberPicker
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 57 and 58: the fresh-air panel and its weekly timers, on a cloud device of the IoT stand-in. */
@RunWith(RobolectricTestRunner::class)
class FreshAirAndTimersTest {

    /**
     * The fresh-air panel is pointed at the same device id that the floor-heating tests use.
     */
    private val device by lazy { IoTCloud.get().device("dev-floor-1") }

    /**
     * Passes the name and value arguments on to IoTCloud.obj and writes the resulting object to
     * the device, in the same way as writeProperties in the floor-heating tests.
     */
    private fun props(vararg kv: Any) = IoTCloud.get().writeProperties(device, IoTCloud.obj(*kv))

    /**
     * Runs the main looper's queued tasks so that writes and UI changes finish before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun openFreshAir() = Robolectric.buildActivity(FreshAirActivity::class.java,
        Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "Fresh air")).setup().get().also { idle() }

    @Test
    fun fanSpeedCyclesAndCountdownIsSetThenCancelled() {
        props("PowerSwitch", 1, "WindSpeed", 3, "TimerOnOff", "", "FiltrateExpireTime", "", "Error", 0)
        val activity = openFreshAir()
        // Fan speed starts at 3 and this tap makes it 1, so the speed wraps around from the top
        // step.
        activity.findViewById<View>(R.id.iv_fanspeed).performClick()
        idle()
        assertEquals(1, device.getJSONObject("properties").getInt("WindSpeed"))

        activity.findViewById<View>(R.id.iv_timer).performClick()
        // Confirming the countdown dialog without changing it writes a TimerOnOff value with this
        // prefix; only the prefix is checked because the rest is not fixed by the test.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertTrue(device.getJSONObject("properties").getString("TimerOnOff").startsWith("PowerSwitch-1-0-1800-"))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_timer_show).visibility)
        assertEquals(text(R.string.device_cmd_send_succeed), ShadowToast.getTextOfLatestToast())

        // With a countdown set, the second tap cancels it instead of opening the dialog: it writes
        // the zeroed form and hides the countdown text.
        activity.findViewById<View>(R.id.iv_timer).performClick()
        idle()
        assertEquals("PowerSwitch-1-0-0-0", device.getJSONObject("properties").getString("TimerOnOff"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_timer_show).visibility)
        assertEquals(text(R.string.mine_device_timer_cancel_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commandsNeedPowerAndAnOnlineDevice() {
        props("PowerSwitch", 0, "WindSpeed", 2)
        val activity = openFreshAir()
        // With power off, the fan tap only shows the power hint and WindSpeed keeps its seeded 2.
        activity.findViewById<View>(R.id.iv_fanspeed).performClick()
        assertEquals(text(R.string.mine_turn_on_power_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(2, device.getJSONObject("properties").getInt("WindSpeed"))

        // The device status is set to 3 and getEqStatus is called directly; after that, the power
        // tap is refused with the offline toast and PowerSwitch stays 0.
        IoTCloud.get().setStatus(device, 3)
        activity.getEqStatus()
        idle()
        activity.findViewById<View>(R.id.iv_power).performClick()
        assertEquals(text(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(0, device.getJSONObject("properties").getInt("PowerSwitch"))
    }

    @Test
    fun timersAreListedAddedDeletedAndEnabledOnTheFreshAirUnit() {
        props("PowerSwitch", 1, "TimerList", JSONArray("""[{"ID":7,"OnOff":1,"Repeat":"1,3,","Time":"07:30","Enable":1}]"""))
        val freshAir = openFreshAir()
        freshAir.findViewById<View>(R.id.ll_timer).performClick()
        val toList = shadowOf(freshAir).nextStartedActivity
        // The panel tells the list screen which device kind it serves through the intentActivity
        // extra.
        assertEquals("FreshAir", toList.getStringExtra("intentActivity"))

        val list = Robolectric.buildActivity(TimerListActivity::class.java, toList).setup().get()
        val lv = list.findViewById<android.widget.ListView>(R.id.lv_list_data)
        assertEquals(1, lv.adapter.count)
        val row = lv.adapter.getView(0, null, lv)
        assertEquals("07:30", row.findViewById<TextView>(R.id.tv_timer).text.toString())
        // Repeat "1,3," is shown as the scene_state_start text, two spaces, then the Monday and
        // Wednesday names, so day numbers 1 and 3 map to those weekdays.
        assertEquals(text(R.string.scene_state_start) + "  " + text(R.string.timer_Mon) + text(R.string.timer_Wed),
            row.findViewById<TextView>(R.id.tv_timer_state).text.toString())

        // Switch the timer off: EnableTimer {ID 7, Enable 0}
        list.enableTime(7, false, 1)
        idle()
        // Only Enable of the first entry changes to 0; the timer stays in the list.
        assertEquals(0, device.getJSONObject("properties").getJSONArray("TimerList").getJSONObject(0).getInt("Enable"))
        assertEquals(text(R.string.room_modify_success), ShadowToast.getTextOfLatestToast())

        list.findViewById<View>(R.id.tv_done).performClick()
        val toAdd = shadowOf(list).nextStartedActivity
        assertEquals(AddTimerActivity::class.java.name, toAdd.component!!.className)
        val add = Robolectric.buildActivity(AddTimerActivity::class.java, toAdd).setup().get()
        // Hour 8 and minute 5 are stored zero-padded as 08:05, and ticking Saturday alone gives
        // Repeat "6," with the same trailing comma as the seeded "1,3,".
        add.findViewById<NumberPicker>(R.id.np_hour).value = 8
        add.findViewById<NumberPicker>(R.id.np_minute).value = 5
        add.findViewById<CheckBox>(R.id.cb_sat).isChecked = true
        add.findViewById<View>(R.id.ll_bar_right).performClick()
        idle()
        // The new timer is appended after the seeded one, so it sits at index 1.
        val added = device.getJSONObject("properties").getJSONArray("TimerList").getJSONObject(1)
        assertEquals("08:05", added.getString("Time"))
        assertEquals("6,", added.getString("Repeat"))
        assertEquals(1, added.getInt("OnOff"))
        assertTrue(add.isFinishing)
        assertEquals(text(R.string.add_device_succeed), ShadowToast.getTextOfLatestToast())

        // Deleting position 0 takes the list from two entries down to one.
        list.deleteTimerItem(0)
        idle()
        assertEquals(1, device.getJSONObject("properties").getJSONArray("TimerList").length())
        assertEquals(text(R.string.intel_delete_success), ShadowToast.getTextOfLatestToast())
    }
}

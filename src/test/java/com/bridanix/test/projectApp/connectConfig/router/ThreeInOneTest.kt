/*
 * Checks that the three-in-one list passes its device extras on to each endpoint screen. It also
 * checks that each endpoint writes and reads its own numbered properties: _1 for air conditioning,
 * _2 for floor heating and _3 for fresh air. An endpoint is reached either by building the list
 * and taking the intent it started (endpoint), or directly from a hand-made intent. After each
 * click the main looper is idled so that posted writes land before prop reads them.
 * confirmOneHourCountdown drives the countdown dialog that both the air and fresh-air endpoints
 * open.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.component.StringScrollPicker
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.idle
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.openPage
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.tapNext
import com.bridanix.test.projectApp.connectConfig.router.timer.TimerListActivity
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.ThreeInOneListActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.ThreeInOneAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.ThreeInOneFloorHeatingActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Jobs 65 to 68: the three-in-one controller and its air-conditioner, floor-heating and fresh-air endpoints. */
@RunWith(RobolectricTestRunner::class)
class ThreeInOneTest {

    @Test
    fun eachRowOpensItsEndpointWithTheDeviceExtras() {
        // The list is built with the four extras it receives in the app, and the loop checks which
        // of them it passes on.
        val list = Robolectric.buildActivity(ThreeInOneListActivity::class.java, Intent()
            .putExtra("iotId", "dev-floor-1").putExtra("deviceName", "T1").putExtra("device_pk", "pk-3in1")
            .putExtra("title", "Three in one")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = mapOf(R.id.ll_air to ThreeInOneAirRemotDeviceActivity::class.java,
            R.id.ll_floor to ThreeInOneFloorHeatingActivity::class.java,
            R.id.ll_fresh to ThreeInOneFreshAirActivity::class.java)
        // nextStartedActivity removes the intent it returns from Robolectric's queue, so each pass
        // of the loop sees only the intent started by its own row's click.
        for ((row, screen) in rows) {
            list.findViewById<View>(row).performClick()
            val next = shadowOf(list).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals("dev-floor-1", next.getStringExtra("iotId"))
            assertEquals("pk-3in1", next.getStringExtra("device_pk"))
            assertEquals("T1", next.getStringExtra("deviceName"))
            // title reaches the list but must not be forwarded to any endpoint.
            assertNull(next.getStringExtra("title"))
        }
    }

    /** Job 67: the floor-heating endpoint switches PowerSwitch_2, not the plain PowerSwitch. */
    @Test
    fun floorHeatingEndpointSwitchesItsOwnPower() {
        // The _2 properties are written into the device before the panel opens, so the panel
        // starts switched off (PowerSwitch_2 0) at 22 with an empty timer.
        val device = IoTCloud.get().device("dev-floor-1")
        IoTCloud.get().writeProperties(device, IoTCloud.obj("PowerSwitch_2", 0, "TargetTemperature_2", 22, "TimerOnOff_2", ""))
        val controller = Robolectric.buildActivity(ThreeInOneFloorHeatingActivity::class.java,
            Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "Floor")).setup()
        val panel = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Power is off, so one tap must set PowerSwitch_2 to 1.
        panel.findViewById<View>(R.id.iv_power).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, device.getJSONObject("properties").get("PowerSwitch_2"))
        // opt returns the plain PowerSwitch value, or null if it is absent. It must still be 0,
        // showing the tap did not touch the unnumbered switch.
        assertEquals(0, device.getJSONObject("properties").opt("PowerSwitch"))
        PanelTestSupport.report("dev-floor-1", "TargetTemperature_2", 26)
        // A reported whole 26 is shown with one decimal, as "26.0".
        assertEquals("26.0", panel.findViewById<TextView>(R.id.tv_tem_int).text.toString())
        controller.destroy()
    }

    /**
     * Reads one property of the three-in-one device. JSONObject.get throws if the name is absent,
     * so a property that was never written fails the test instead of comparing as null.
     */
    private fun prop(name: String) = IoTCloud.get().device("dev-3in1-1").getJSONObject("properties").get(name)

    /** Opens the controller as the app does and follows one of its rows. */
    private fun endpoint(row: Int): Intent {
        val list = openPage<ThreeInOneListActivity>("dev-3in1-1", R.string.device_pk_three_in_one_temperature_controller)
        list.findViewById<View>(row).performClick()
        // The endpoint tests build their activity from this intent, so each endpoint sees exactly
        // the extras the list forwards.
        return shadowOf(list).nextStartedActivity
    }

    /** Turns the hour wheel of the countdown dialog on top one step (one hour) and confirms it. */
    private fun confirmOneHourCountdown() {
        // The countdown dialog is the latest one created, opened by the click made just before
        // this helper is called.
        val dialog = ShadowDialog.getLatestDialog()
        idle()
        val hours = dialog.findViewById<View>(R.id.np_sex_choose)
        // DPAD_DOWN moves the hour wheel one step, and the one-second idle lets its scroll
        // animation run to the end.
        hours.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        hours.computeScroll() // the frame that would draw the wheel's scroll
        // One confirmed hour shows up in the timer string as 3600 seconds, matching the "-3600-"
        // part of the prefixes the tests check.
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
    }

    @Test
    fun airConditionerEndpointSetsItsOwnProperties() {
        // Built from the intent the list row started, so the activity sees the same extras the app
        // would pass it.
        val ac = Robolectric.buildActivity(ThreeInOneAirRemotDeviceActivity::class.java, endpoint(R.id.ll_air)).setup().get()
        idle()
        // the thing model's 10..35 is held to 16..32
        val picker = ac.findViewById<StringScrollPicker>(R.id.h_picker)
        // 17 entries are expected, "16.0" through "32.0", one per whole degree.
        assertEquals((16..32).map { "$it.0" }, picker.data)
        // One tap to the picker's next entry must write TargetTemperature_1 as 25.
        tapNext(picker)
        assertEquals(25.0, (prop("TargetTemperature_1") as Number).toDouble(), 0.0)

        // Row 3 of the mode list and row 2 of the wind list must write WorkMode_1 16 and
        // WindSpeed_1 3. Both clicks are idled together before the reads.
        rowOf(ac.findViewById(R.id.rv_model), 3).findViewById<View>(R.id.ll_wind).performClick()
        rowOf(ac.findViewById(R.id.rv_wind), 2).findViewById<View>(R.id.ll_wind).performClick()
        idle()
        assertEquals(16, prop("WorkMode_1"))
        assertEquals(3, prop("WindSpeed_1"))

        ac.findViewById<View>(R.id.sv_timing).performClick()
        confirmOneHourCountdown()
        // Only the prefix is checked; whatever follows the last dash is not compared.
        assertTrue((prop("TimerOnOff_1") as String).startsWith("PowerSwitch_1-1-0-3600-"))

        // Turning the air endpoint off must set PowerSwitch_1 to 0 while PowerSwitch_3, the
        // fresh-air switch, still reads 1.
        ac.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(0, prop("PowerSwitch_1"))
        assertEquals(1, prop("PowerSwitch_3"))
    }

    @Test
    fun freshAirEndpointSetsItsOwnPropertiesAndListsItsTimers() {
        val fresh = Robolectric.buildActivity(ThreeInOneFreshAirActivity::class.java, endpoint(R.id.ll_fresh)).setup().get()
        idle()
        // speed 1 now: the popup offers 2 and 3
        fresh.findViewById<View>(R.id.iv_wind).performClick()
        // The speed choices appear in a popup window rather than in the activity, so the
        // RecyclerView is fetched through the application shadow's latest popup.
        val speeds = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as androidx.recyclerview.widget.RecyclerView
        // Of the offered speeds 2 and 3, row 1 is speed 3, which WindSpeed_3 must then hold.
        rowOf(speeds, 1).findViewById<View>(R.id.ll_wind).performClick()
        idle()
        assertEquals(3, prop("WindSpeed_3"))

        fresh.findViewById<View>(R.id.iv_timer).performClick()
        confirmOneHourCountdown()
        assertTrue((prop("TimerOnOff_3") as String).startsWith("PowerSwitch_3-1-0-3600-"))
        // A set countdown must also make tv_timer_show visible.
        assertEquals(View.VISIBLE, fresh.findViewById<View>(R.id.tv_timer_show).visibility)

        // This mirrors the air test: turning fresh air off writes PowerSwitch_3 0 and leaves
        // PowerSwitch_1 at 1.
        fresh.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(0, prop("PowerSwitch_3"))
        assertEquals(1, prop("PowerSwitch_1"))

        fresh.findViewById<View>(R.id.ll_timer).performClick()
        val toList = shadowOf(fresh).nextStartedActivity
        assertEquals("ThreeInOneFreshAir", toList.getStringExtra("intentActivity"))
        // The started intent is fed to TimerListActivity unchanged, so the list reads the same
        // extras the fresh-air screen sent.
        val timers = Robolectric.buildActivity(TimerListActivity::class.java, toList).setup().get()
        val lv = timers.findViewById<android.widget.ListView>(R.id.lv_list_data)
        assertEquals(1, lv.adapter.count)
        // getView with a null convertView builds the row afresh, so its tv_timer can be read
        // without a layout pass. The single timer is expected to show "22:30".
        assertEquals("22:30", lv.adapter.getView(0, null, lv).findViewById<android.widget.TextView>(R.id.tv_timer).text.toString())
    }
}

/*
 * Drives the air-conditioner screens against one cloud device's properties and checks each tap by
 * reading back what the screens wrote. props seeds values on dev-floor-1 before a screen opens.
 * prop and dz read the properties object, and idle drains the main looper so posted writes land
 * before the assertions. The VRV tests cover mode cycling, the modes in which temperature or fan
 * changes are refused, and brand 255 as not connected. The gateway tests list indoor units from
 * IndoorCnt and the AirConditionerNInfo objects, and open a control screen chosen by product key.
 * The DZ test uses PanelTestSupport to open its page, confirm its unit dialog and step its
 * temperature picker.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.component.StringScrollPicker
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.confirm
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.openPage
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.tapNext
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.DZAirRemotDeviceActivity
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote.AirRemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl.HitachiACControlActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl.ZHACControlActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 59 to 62: the VRV controller, the DZ VRV gateway and the indoor units of a Hitachi / ZH gateway. */
@RunWith(RobolectricTestRunner::class)
class AirConditionersTest {

    /**
     * The device is looked up once, on first use, and prop reads through this same object, so the
     * assertions depend on writes appearing in it.
     */
    private val device by lazy { IoTCloud.get().device("dev-floor-1") }

    /**
     * kv alternates names and values, for example "PowerSwitch", 1, and is passed to
     * writeProperties as one object.
     */
    private fun props(vararg kv: Any) = IoTCloud.get().writeProperties(device, IoTCloud.obj(*kv))

    /**
     * org.json's get throws for a missing name, so asserting on a property the screen never wrote
     * fails at this read.
     */
    private fun prop(name: String) = device.getJSONObject("properties").get(name)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * device_pk defaults to empty for the VRV screen, and the gateway tests pass their own product
     * key.
     */
    private fun intent(pk: String = "") = Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "AC").putExtra("device_pk", pk)

    private fun openVrv() = Robolectric.buildActivity(AirRemoteActivity::class.java, intent()).setup().get().also { idle() }

    @Test
    fun vrvModeTemperatureAndFanFollowTheModeRules() {
        // The starting state is powered on, MainSet 2, cool mode (2), 26 degrees and fan speed 1.
        props("PowerSwitch", 1, "MainSet", 2, "WorkMode", 2, "TargetTemperature", 26, "WindSpeed", 1, "BrandID", 1)
        val vrv = openVrv()
        // One tap on temperature up raises 26 to 27.
        vrv.findViewById<View>(R.id.iv_ac_temp_up).performClick()
        idle()
        assertEquals(27, (prop("TargetTemperature") as Number).toInt())

        // MainSet 2: cool (2) -> auto (4); no temperature change in auto mode
        vrv.findViewById<View>(R.id.iv_workmode).performClick()
        idle()
        assertEquals(4, prop("WorkMode"))
        // In auto mode the up tap is refused with the hint toast, and the target stays at 27.
        vrv.findViewById<View>(R.id.iv_ac_temp_up).performClick()
        assertEquals(text(R.string.device_air_temp_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(27, (prop("TargetTemperature") as Number).toInt())

        // The next mode press moves to 8. There the fan button is refused with its hint, and
        // WindSpeed stays at 1.
        vrv.findViewById<View>(R.id.iv_workmode).performClick()
        idle()
        assertEquals(8, prop("WorkMode"))
        vrv.findViewById<View>(R.id.iv_fanspeed).performClick()
        assertEquals(text(R.string.device_vrv_fanSpeed_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(1, prop("WindSpeed"))
    }

    @Test
    fun vrvWithBrand255IsNotConnectedAndTakesNoCommand() {
        // With BrandID 255 the screen shows the not-connected text, and the power tap sends
        // nothing, so PowerSwitch stays 0.
        props("PowerSwitch", 0, "BrandID", 255)
        val vrv = openVrv()
        assertEquals(text(R.string.device_vrv_brand_id_255), vrv.findViewById<TextView>(R.id.tv_error_show).text.toString())
        vrv.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(0, prop("PowerSwitch"))
    }

    /**
     * Builds one indoor unit's info object, in which only OnOff and Mode vary between calls.
     */
    private fun unit(onOff: Int, mode: Int) = JSONObject(mapOf("OnOff" to onOff, "Mode" to mode, "FanSpeed" to 1,
        "SetTemperature" to 24, "FanDirection" to 1, "ErrorCode" to 0, "CurrentTemperature" to 22.5, "Online" to 1))

    @Test
    fun indoorUnitsAreListedAndOpenTheirControlScreen() {
        // Two units are seeded: unit 1 off in mode 2, and unit 2 on in mode 1.
        props("PowerSwitch", 1, "IndoorCnt", 2, "AirConditioner1Info", unit(0, 2), "AirConditioner2Info", unit(1, 1))
        val gateway = Robolectric.buildActivity(HitachiACActivity::class.java, intent("pk-hitachi")).setup().get()
        idle()
        val list = gateway.findViewById<RecyclerView>(R.id.lv_air_list)
        assertEquals(2, list.adapter!!.itemCount)
        // Row 1 opens the control screen with airID 2, one more than the row index.
        rowOf(list, 1).findViewById<View>(R.id.ll_item_layout).performClick()
        val toControl = shadowOf(gateway).nextStartedActivity
        assertEquals(HitachiACControlActivity::class.java.name, toControl.component!!.className)
        assertEquals(2, toControl.getIntExtra("airID", 0))

        // unit 2 is in auto mode: no temperature change; power goes out as OnOffSet
        val control = Robolectric.buildActivity(HitachiACControlActivity::class.java, toControl).setup().get()
        assertNotNull(control.findViewById<android.widget.ImageView>(R.id.iv_sweep_wind).drawable)
        control.findViewById<View>(R.id.iv_ac_temp_up).performClick()
        assertEquals(text(R.string.device_air_temp_auto_hint), ShadowToast.getTextOfLatestToast())
        // The power tap on unit 2 changes PowerSwitch from the seeded 1 to 0 and shows the
        // command-sent toast.
        control.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(0, prop("PowerSwitch"))
        assertEquals(text(R.string.device_cmd_send_succeed), ShadowToast.getTextOfLatestToast())

        // With the ZH product key, the same list screen opens ZHACControlActivity instead of the
        // Hitachi control screen.
        val zh = Robolectric.buildActivity(HitachiACActivity::class.java, intent(text(R.string.device_pk_HAVC_ZH))).setup().get()
        idle()
        zh.toEditDeviceDetail(1, unit(0, 2))
        assertEquals(ZHACControlActivity::class.java.name, shadowOf(zh).nextStartedActivity.component!!.className)
    }

    private fun dz(name: String) = IoTCloud.get().device("dev-dz-1").getJSONObject("properties").get(name)

    @Test
    fun dzGatewayPicksItsIndoorUnitAndRunsIt() {
        val a = openPage<DZAirRemotDeviceActivity>("dev-dz-1", R.string.device_pk_HAVC_DZ)
        // DeviceId 0: the units of IndoorCnt are offered and the chosen one is set
        val units = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.listView)
        // The unit dialog offers three rows.
        assertEquals(3, units.adapter.count)
        // Confirming without choosing a row leaves DeviceId at 0.
        confirm()
        assertEquals(0, dz("DeviceId"))
        // Choosing row 1 and confirming sets DeviceId to 2, one more than the row index.
        units.adapter.getView(1, null, units).findViewById<View>(R.id.rl_state_choose).performClick()
        confirm()
        assertEquals(2, dz("DeviceId"))

        // modes 3, 4, 7, 8 and fan speeds 1, 2, 3, 5 come from the thing model
        rowOf(a.findViewById(R.id.rv_model), 1).findViewById<View>(R.id.ll_wind).performClick()
        rowOf(a.findViewById(R.id.rv_wind), 3).findViewById<View>(R.id.ll_wind).performClick()
        idle()
        assertEquals(4, dz("WorkMode"))
        assertEquals(5, dz("WindSpeed"))

        val picker = a.findViewById<StringScrollPicker>(R.id.h_picker)
        // The picker offers the temperatures 16 through 30 as strings.
        assertEquals((16..30).map { "$it" }, picker.data)
        // One step forward on the picker writes a TargetTemperature of 25.
        tapNext(picker)
        assertEquals(25, dz("TargetTemperature"))

        // Confirming the timing dialog writes TimerOnOff. Only its fixed prefix is checked, and
        // the timer label then becomes visible.
        a.findViewById<View>(R.id.sv_timing).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertTrue((dz("TimerOnOff") as String).startsWith("PowerSwitch-1-0-1800-"))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.tv_timer_show).visibility)

        // in fan mode (7) the temperature is refused and the picker goes back to the target
        rowOf(a.findViewById(R.id.rv_model), 2).findViewById<View>(R.id.ll_wind).performClick()
        idle()
        tapNext(picker)
        assertEquals(text(R.string.device_air_temp_hint), ShadowToast.getTextOfLatestToast())
        assertEquals(25, dz("TargetTemperature"))
        assertEquals("25", picker.selectedItem)

        // The power tap switches the unit off, and PowerSwitch becomes 0.
        a.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(0, dz("PowerSwitch"))
    }
}

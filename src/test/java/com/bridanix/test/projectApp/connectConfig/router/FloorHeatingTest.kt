/*
 * Exercises the floor-heating thermostat and its settings screen against the cloud device
 * dev-floor-1, which is read through IoTCloud. Tests seed properties with writeProperties, build
 * activities with Robolectric and tap views. They then idle the main looper so that posted work
 * runs, and read the device's properties map to see what the screen wrote. Reopening the
 * thermostat after a direct write checks the read path. The settings tests go through picker
 * dialogs and a confirm dialog before they check toasts and stored values.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.utils.network.StandInBackend
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.FloorHeatingControllerActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.setting.FloorHeatingSettingActivity
import com.shawnlin.numberpicker.NumberPicker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 63 and 64: the floor-heating thermostat and its settings, on the seed's floor-heating panel. */
@RunWith(RobolectricTestRunner::class)
class FloorHeatingTest {

    /**
     * Looked up lazily, so the cloud is first asked when a test touches the device; JUnit makes a
     * new test object for each test, so each test does its own lookup.
     */
    private val device by lazy { IoTCloud.get().device("dev-floor-1") }

    /**
     * Reads one entry of the device's properties object; JSONObject.get throws when the key is
     * absent, which fails the test.
     */
    private fun prop(name: String) = device.getJSONObject("properties").get(name)

    /**
     * Runs every task queued on the main looper, so click handlers' posted work and UI updates
     * finish before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Each call builds a new thermostat through setup and then idles, so the screen has applied
     * the current properties before a test reads it.
     */
    private fun openThermostat() = Robolectric.buildActivity(FloorHeatingControllerActivity::class.java,
        Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "Floor").putExtra("deviceName", "FH0001")).setup().get().also { idle() }

    @Test
    fun powerAndTargetTemperatureAreWrittenAndTheMenuOpensTheSettings() {
        IoTCloud.get().writeProperties(device, IoTCloud.obj("WorkMode", 1))
        val thermostat = openThermostat()
        // Raising the target while power is off only shows the turn-on hint, so power has to be
        // switched on before the target can change.
        thermostat.findViewById<View>(R.id.iv_ac_temp_up).performClick()
        assertEquals(text(R.string.mine_turn_on_power_hint), ShadowToast.getTextOfLatestToast())
        thermostat.findViewById<View>(R.id.iv_power).performClick()
        idle()
        assertEquals(1, prop("PowerSwitch"))
        // Targets are compared as doubles: one tap up adds 0.5, so a stored 20 would become 20.5,
        // which is checked within 0.01.
        val before = (prop("TargetTemperature") as Number).toDouble()
        thermostat.findViewById<View>(R.id.iv_ac_temp_up).performClick()
        idle()
        assertEquals(before + 0.5, (prop("TargetTemperature") as Number).toDouble(), 0.01)
        // A value written directly to the device shows in a newly opened thermostat, whose integer
        // field reads 35.
        IoTCloud.get().writeProperties(device, IoTCloud.obj("TargetTemperature", 35))
        assertEquals("35", openThermostat().findViewById<TextView>(R.id.tv_tem_int).text.toString())

        // The toolbar menu starts the settings screen with WorkMode 1, the seeded value, and
        // status 1.
        thermostat.findViewById<SimpleToolBar>(R.id.lamps_toolbar).findViewById<View>(R.id.iv_toolbar_menu).performClick()
        val toSettings = shadowOf(thermostat).nextStartedActivity
        assertEquals(FloorHeatingSettingActivity::class.java.name, toSettings.component!!.className)
        assertEquals(1, toSettings.getIntExtra("WorkMode", 0))
        assertEquals(1, toSettings.getIntExtra("status", 0))
    }

    @Test
    fun overheatHintShowsOnlyForAnExternalSensorAboveItsProtection() {
        // An external sensor (SensorSelect 2) reading 40, above the protection value 35, makes the
        // overheat hint visible.
        IoTCloud.get().writeProperties(device, IoTCloud.obj("SensorSelect", 2, "ExternalSensorTemp", 40, "HotProtectSet", 35))
        val hint = openThermostat().findViewById<TextView>(R.id.tv_err_hint)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(text(R.string.device_overheat_hint), hint.text.toString())
        // Only SensorSelect changes here; the 40 and 35 stay stored, yet the hint is gone, so the
        // sensor choice decides as well as the temperatures.
        IoTCloud.get().writeProperties(device, IoTCloud.obj("SensorSelect", 1))
        assertEquals(View.GONE, openThermostat().findViewById<TextView>(R.id.tv_err_hint).visibility)
    }

    /**
     * Resets the backend and opens the thermostat once, then builds the settings screen with the
     * extras it reads; WorkMode 1 is the case the first settings test expects to be labelled as a
     * water floor.
     */
    private fun openSettings(): FloorHeatingSettingActivity {
        StandInBackend.fresh()
        openThermostat()
        return Robolectric.buildActivity(FloorHeatingSettingActivity::class.java, Intent()
            .putExtra("iotId", "dev-floor-1").putExtra("product_name", "Floor").putExtra("iotDeviceId", "")
            .putExtra("device_pk", "a1nftOocDWe").putExtra("spaceId", "").putExtra("deviceName", "FH0001")
            .putExtra("status", 1).putExtra("WorkMode", 1).putExtra("SensorSelect", 0)).setup().get()
    }

    @Test
    fun settingsRefuseDoubleControlOnWaterAndResetTheDevice() {
        val settings = openSettings()
        assertEquals(text(R.string.device_floor_type_water), settings.findViewById<TextView>(R.id.tv_floor_heating_type).text.toString())

        // On the tangential-phase picker, value 3 is refused on a water floor with the
        // double-control hint; value 2 is then accepted and written as SensorSelect 1.
        settings.findViewById<View>(R.id.tv_tangential_phase).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.np_sex_choose).value = 3
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(text(R.string.device_double_control_hint), ShadowToast.getTextOfLatestToast())

        settings.findViewById<View>(R.id.tv_tangential_phase).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<NumberPicker>(R.id.np_sex_choose).value = 2
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals(1, prop("SensorSelect"))

        // Reset asks for confirmation first; only the right button of that dialog sends it, and
        // then the success toast appears.
        settings.findViewById<View>(R.id.tv_reset).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        idle()
        assertEquals(text(R.string.device_reset_succeed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sensorOffsetWheelShowsEachTenthAndAppliesItRounded() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.tv_indoor_sensor_offset).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val wheel = dialog.findViewById<NumberPicker>(R.id.np_sex_choose)
        // The offset wheel lists tenths: index 43 shows -0.7 and index 81 shows 3.1, which is 38
        // steps for 3.8 degrees, so with even steps index 50 shows zero.
        assertEquals(listOf("-0.7℃", "3.1℃"), listOf(wheel.displayedValues[43], wheel.displayedValues[81]))
        wheel.value = 43
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals("-0.7℃", settings.findViewById<TextView>(R.id.tv_indoor_sensor_offset).text.toString())
        // The tolerance is zero, so the stored offset must equal -0.7 exactly, not a value near
        // it.
        assertEquals(-0.7, (prop("IndoorSensorOffset") as Number).toDouble(), 0.0)
        // Reopening the wheel must select the saved offset again, so the stored -0.7 maps back to
        // the same entry.
        settings.findViewById<View>(R.id.tv_indoor_sensor_offset).performClick()
        val again = ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.np_sex_choose)
        assertEquals("-0.7℃", again.displayedValues[again.value])
    }
}

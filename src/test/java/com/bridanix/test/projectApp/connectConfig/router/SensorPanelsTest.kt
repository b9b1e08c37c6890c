/*
 * Each test follows the same pattern: state() is given a device id, an online flag and name/value
 * property pairs; open or openPage starts a panel for a product-key string; the assertions then
 * read the panel's text views. Some tests then call report to push a change and check that the
 * panel follows it. Others click the arming toggle and read the written property back through
 * prop. The magnetic and motion panels share view ids: tv_curtain_one_power holds the sensor state
 * text and tv_magnetic_sensors is the toggle.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.app
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.open
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.openPage
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.prop
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.report
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.state
import com.bridanix.test.projectApp.connectConfig.router.environment.airQuality.AirQualityActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector.GasDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem.HumidityTemActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.smokeDetector.SmokeDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector.WaterDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton.EmergencyButtonActivity
import com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors.MagneticSensorsSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.security.motionDetector.MotionDetectorActivity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 49-56: security and environment sensor panels show the device's state and its reported changes. */
@RunWith(RobolectricTestRunner::class)
class SensorPanelsTest {
    /**
     * Every test seeds this one id through state before opening its panel, so each test lists all
     * the properties its panel reads instead of relying on what an earlier test left.
     */
    private val id = "dev-humidity-1"

    /**
     * Reads a view's current text as a String. If the id is missing from the panel's layout,
     * findViewById returns null and the test fails on .text.
     */
    private fun text(a: android.app.Activity, res: Int) = a.findViewById<TextView>(res).text.toString()

    @Test
    fun magneticSensorShowsContactAndBatteryAndTogglesArming() {
        state(id, true, "ContactState", 1, "ArmOrBypass", 0, "BatteryPercentage", 80.0)
        val a = open(MagneticSensorsSwitchActivity::class.java, id, R.string.device_pk_magnetic_sensors)
        // endsWith rather than equals, so the state text may carry a prefix before the
        // open-contact string. BatteryPercentage 80.0 must show as the bare "80%".
        assertTrue(text(a, R.id.tv_curtain_one_power).endsWith(app.getString(R.string.device_magnetic_open)))
        assertEquals("80%", text(a, R.id.tv_electricity))
        // Starting disarmed (ArmOrBypass 0), one click must write 1 and switch the button's label
        // to device_removal.
        click(a, R.id.tv_magnetic_sensors)
        assertEquals(1, prop(id, "ArmOrBypass"))
        assertEquals(app.getString(R.string.device_removal), text(a, R.id.tv_magnetic_sensors))
    }

    @Test
    fun offlineSensorRefusesArming() {
        // With false as the online flag, the click must stop at the offline toast and ArmOrBypass
        // must keep its seeded 0.
        state(id, false, "ArmOrBypass", 0)
        val a = open(MagneticSensorsSwitchActivity::class.java, id, R.string.device_pk_magnetic_sensors)
        click(a, R.id.tv_magnetic_sensors)
        assertEquals(app.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prop(id, "ArmOrBypass"))
    }

    @Test
    fun motionDetectorShowsMovementAndTogglesArming() {
        // Starting armed (ArmOrBypass 1), the same toggle disarms. The click writes 0 and the
        // label turns to device_protection, the reverse of the magnetic test.
        state(id, true, "MotionAlarmState", 1, "ArmOrBypass", 1)
        val a = open(MotionDetectorActivity::class.java, id, R.string.device_pk_motion_detector)
        assertTrue(text(a, R.id.tv_curtain_one_power).endsWith(app.getString(R.string.device_body_move)))
        click(a, R.id.tv_magnetic_sensors)
        assertEquals(0, prop(id, "ArmOrBypass"))
        assertEquals(app.getString(R.string.device_protection), text(a, R.id.tv_magnetic_sensors))
    }

    @Test
    fun emergencyButtonShowsItsBattery() {
        state(id, true, "BatteryPercentage", 90.0)
        val a = open(EmergencyButtonActivity::class.java, id, R.string.device_pk_emergency_button)
        // Unlike the magnetic panel, this one prefixes the device_electricity label and keeps the
        // decimal: 90.0 shows as ": 90.0%".
        assertEquals(app.getString(R.string.device_electricity) + ": 90.0%", text(a, R.id.tv_electricity))
        // The text is read again straight after report with no extra idling, so the update is
        // expected to be visible as soon as report returns.
        report(id, "BatteryPercentage", 40.0)
        assertEquals(app.getString(R.string.device_electricity) + ": 40.0%", text(a, R.id.tv_electricity))
    }

    @Test
    fun airQualityShowsTheParticleReadingsAndTheirUpdates() {
        // PM25, PM10 and PM1 each feed their own text view with a " μg/m³" suffix and no decimals,
        // so 35 shows as "35 μg/m³".
        state(id, true, "PM25", 35, "PM10", 50, "PM1", 12)
        val a = open(AirQualityActivity::class.java, id, R.string.device_pk_pm_2_5)
        assertEquals("35 μg/m³", text(a, R.id.tv_pm_25))
        assertEquals("12 μg/m³", text(a, R.id.tv_pm_01))
        report(id, "PM10", 80)
        assertEquals("80 μg/m³", text(a, R.id.tv_pm_10))
    }

    @Test
    fun gasDetectorShowsALeakWhenTheDeviceReportsOne() {
        // GasSensorState 0 must give exactly the no-gas string, while 1 only has to end with the
        // leak string.
        state(id, true, "GasSensorState", 0)
        val a = open(GasDetectorActivity::class.java, id, R.string.device_pk_gas_detector)
        assertEquals(app.getString(R.string.device_gas_no), text(a, R.id.tv_curtain_one_power))
        report(id, "GasSensorState", 1)
        assertTrue(text(a, R.id.tv_curtain_one_power).endsWith(app.getString(R.string.device_gas)))
    }

    @Test
    fun smokeDetectorShowsSmokeAndBattery() {
        state(id, true, "SmokeSensorState", 1, "BatteryPercentage", 50.0)
        val a = open(SmokeDetectorActivity::class.java, id, R.string.device_pk_smoke_detector)
        assertTrue(text(a, R.id.tv_curtain_one_power).endsWith(app.getString(R.string.device_smoke)))
        // Like the emergency button, this panel prefixes the label, but it drops the decimal: 50.0
        // shows as ": 50%".
        assertEquals(app.getString(R.string.device_electricity) + ": 50%", text(a, R.id.tv_electricity))
    }

    @Test
    fun waterDetectorShowsALeakWhenTheDeviceReportsOne() {
        // Same 0-then-1 check as the gas detector, using the water strings. The battery value is
        // seeded but not asserted.
        state(id, true, "WaterSensorState", 0, "BatteryPercentage", 100.0)
        val a = open(WaterDetectorActivity::class.java, id, R.string.device_pk_water_detector)
        assertEquals(app.getString(R.string.device_water_detector_no), text(a, R.id.tv_curtain_one_power))
        report(id, "WaterSensorState", 1)
        assertTrue(text(a, R.id.tv_curtain_one_power).endsWith(app.getString(R.string.device_water_detector)))
    }

    @Test
    fun humidityTemperatureShowsReadingsAndBatteryAndFollowsReports() {
        // The MRK product key is the one whose panel shows the PM row, so PM values are seeded
        // alongside the climate readings.
        state(id, true, "CurrentTemperature", 21.46, "CurrentHumidity", 45, "BatteryPercentage", 87.9, "PM25", 35, "PM1", 12, "PM10", 50)
        val a = openPage<HumidityTemActivity>(id, R.string.device_pk_humidity_tem_mrk)
        // Temperature is rounded to one decimal: 21.46 shows as 21.5 and later 23.04 as 23.0.
        // Humidity 45 gains a decimal (45.0). Battery 87.9 is cut to 87, not rounded to 88.
        assertEquals("21.5 ℃", text(a, R.id.tv_temp))
        assertEquals("45.0 %", text(a, R.id.tv_humidity))
        assertEquals("87%", text(a, R.id.tv_electricity))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_PM).visibility)
        assertEquals("35 μg/m³", text(a, R.id.tv_pm25))
        // The report leaves out CurrentHumidity, so humidity must keep its earlier 45.0 while the
        // three reported values change.
        report(id, "CurrentTemperature", 23.04, "BatteryPercentage", 40.0, "PM25", 60)
        assertEquals("23.0 ℃", text(a, R.id.tv_temp))
        assertEquals("45.0 %", text(a, R.id.tv_humidity))
        assertEquals("40%", text(a, R.id.tv_electricity))
        assertEquals("60 μg/m³", text(a, R.id.tv_pm25))
    }

    /** A plain sensor (not an MRK) keeps its PM row hidden, whatever PM values the cloud holds. */
    @Test
    fun plainHumidityTemperatureSensorShowsNoPmValues() {
        state(id, true, "CurrentTemperature", 21.46, "CurrentHumidity", 45, "BatteryPercentage", 87.9, "PM25", 30, "PM1", 30, "PM10", 30)
        val a = openPage<HumidityTemActivity>(id, R.string.device_pk_humidity_tem)
        assertEquals("21.5 ℃", text(a, R.id.tv_temp))
        // isShown also checks every ancestor, so a PM view inside a hidden row counts as hidden
        // even if its own visibility is VISIBLE.
        assertFalse(a.findViewById<View>(R.id.tv_pm25).isShown || a.findViewById<View>(R.id.tv_pm10).isShown || a.findViewById<View>(R.id.tv_pm01).isShown)
    }

    /** An offline data-bound panel hides its readings (bound PM views too), keeps the battery and says so once. */
    @Test
    fun offlineHumidityTemperatureShowsDashesAndTheOfflineHint() {
        // CurrentHumidity is never seeded, yet tv_humidity is still expected to show "---". The
        // dashes therefore come from the offline state, not from a missing value.
        state(id, false, "CurrentTemperature", 21.5, "BatteryPercentage", 60.0, "PM25", 35)
        val a = openPage<HumidityTemActivity>(id, R.string.device_pk_humidity_tem_mrk)
        assertEquals("---", text(a, R.id.tv_temp))
        assertEquals("---", text(a, R.id.tv_humidity))
        assertEquals("---", text(a, R.id.tv_pm25))
        assertEquals("60%", text(a, R.id.tv_electricity))
        assertEquals(app.getString(R.string.device_state_unlink), text(a, R.id.tv_status))
        // ShadowDialog.getLatestDialog returns the most recently created dialog, and isShowing
        // confirms that the offline hint was still up after setup.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}

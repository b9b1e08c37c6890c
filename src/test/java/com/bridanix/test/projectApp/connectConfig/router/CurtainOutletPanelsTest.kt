/*
 * Drives the one-track, two-track, motor and outlet panels under Robolectric and checks that each
 * tap writes the expected value to the device and updates the panel's label. Every test seeds the
 * shared device id with state, opens a panel activity with open and a product-key string, taps
 * views with click and reads the stored value back with prop. The assertions therefore compare
 * what the device now holds as well as what the screen shows. The motor test also works a
 * number-picker dialog, and the outlet test opens a second panel after the device is seeded as
 * offline.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.component.MyNumberPicker
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.app
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.idle
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.open
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.prop
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.state
import com.bridanix.test.projectApp.connectConfig.router.curtain.curtainMotor.CurtainMotorActivity
import com.bridanix.test.projectApp.connectConfig.router.curtain.oneCurtainSwitch.OneCurtainSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch.TwoCurtainSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.outlet.intelOutlet.IntelOutletActivity
import com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet.MobileOutletActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 44-48: curtain and outlet panels on a device of the IoT stand-in. */
@RunWith(RobolectricTestRunner::class)
class CurtainOutletPanelsTest {
    /**
     * One device id is used by every test here, and each test seeds its own properties with state
     * before it opens a panel.
     */
    private val id = "dev-curtain-1"

    /**
     * Reads the text of a TextView on the given activity; if the id is not in its layout, the call
     * throws and the test fails.
     */
    private fun text(a: android.app.Activity, res: Int) = a.findViewById<TextView>(res).text.toString()

    @Test
    fun oneCurtainOpensPausesAndCloses() {
        state(id, true, "CurtainOperation", 0, "CurtainPosition", 0)
        val a = open(OneCurtainSwitchActivity::class.java, id, R.string.device_pk_one_curtain_switch)
        // On the one-track panel, the right button writes CurtainOperation 1 and the power label
        // shows the open text; the middle button then writes 2 and the left button writes 0.
        click(a, R.id.lamps_lamps_right_lsv)
        assertEquals(1, prop(id, "CurtainOperation"))
        assertEquals(app.getString(R.string.device_curtain_open), text(a, R.id.tv_curtain_one_power))
        click(a, R.id.lamps_lamps_middle_lsv)
        assertEquals(2, prop(id, "CurtainOperation"))
        click(a, R.id.lamps_lamps_left_lsv)
        assertEquals(0, prop(id, "CurtainOperation"))
    }

    @Test
    fun twoCurtainDrivesEachTrack() {
        state(id, true, "CurtainOperation", 0, "OuterCurtainOperation", 0)
        val a = open(TwoCurtainSwitchActivity::class.java, id, R.string.device_pk_two_curtain_switch)
        // The tracks are kept apart: this right button writes only OuterCurtainOperation 1, and
        // CurtainOperation stays at its seeded 0.
        click(a, R.id.lamps_two_right_lsv)
        assertEquals(1, prop(id, "OuterCurtainOperation"))
        assertEquals(0, prop(id, "CurtainOperation"))
        // The middle button drives the other track, CurtainOperation, with the same value 2 as on
        // the one-track panel.
        click(a, R.id.lamps_lamps_middle_lsv)
        assertEquals(2, prop(id, "CurtainOperation"))
    }

    @Test
    fun curtainMotorMovesToAChosenPosition() {
        state(id, true, "CurtainOperation", 2, "CurtainPosition", 30, "CurtainDirection", 0)
        val a = open(CurtainMotorActivity::class.java, id, R.string.device_pk_curtain_motor)
        // Tapping the position row opens a picker dialog; setting it to 75 and confirming replaces
        // the seeded 30 and shows 75%.
        click(a, R.id.ll_curtain_meet)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<MyNumberPicker>(R.id.np_sex_choose).value = 75
        dialog.findViewById<android.view.View>(R.id.tv_confirm).performClick()
        idle()
        assertEquals(75, prop(id, "CurtainPosition"))
        assertEquals("75%", text(a, R.id.tv_curtain_meet))
        // The open button still works after a position is set, and it overwrites the seeded
        // CurtainOperation 2 with 1.
        click(a, R.id.lamps_lamps_right_lsv)
        assertEquals(1, prop(id, "CurtainOperation"))
    }

    @Test
    fun mobileOutletTogglesPower() {
        state(id, true, "PowerSwitch", 1)
        val a = open(MobileOutletActivity::class.java, id, R.string.device_pk_outlet_16)
        click(a, R.id.iv_switch)
        assertEquals(0, prop(id, "PowerSwitch"))
        assertEquals(app.getString(R.string.device_outlet_power_off), text(a, R.id.tv_power_status))
    }

    @Test
    fun intelOutletTogglesPowerAndRefusesWhenOffline() {
        state(id, true, "PowerSwitch", 0)
        val a = open(IntelOutletActivity::class.java, id, R.string.device_pk_intel_outlet)
        click(a, R.id.iv_switch)
        assertEquals(1, prop(id, "PowerSwitch"))
        assertEquals(app.getString(R.string.device_outlet_power_on), text(a, R.id.tv_power_status))
        // No properties are passed here, yet PowerSwitch is expected to stay at the 1 written
        // above, so the last check shows that the refused tap changed nothing.
        state(id, false)
        val offline = open(IntelOutletActivity::class.java, id, R.string.device_pk_intel_outlet)
        click(offline, R.id.iv_switch)
        assertEquals(app.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(1, prop(id, "PowerSwitch"))
    }
}

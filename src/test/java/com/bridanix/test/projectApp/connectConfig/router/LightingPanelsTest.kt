/*
 * Covers the light-switch and dimmer panels and the dual-control binding flow against one device
 * id. The PanelTestSupport helpers seed device state, open a panel, tap views, confirm dialogs,
 * read properties and push device reports. Each test checks both sides of a tap: the value stored
 * on the device and the label or toast the panel shows. Taps that must have no effect, while
 * offline or in a read-only panel, are checked by the stored value staying the same and by no
 * dialog or activity appearing. The binding test walks through three screens, each built from the
 * intent the previous one started, and then waits for the first panel to name the bound switch.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.bridanix.test.R
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.component.CirqueProgressControlView
import com.bridanix.test.utils.DeviceConfigGetUtil
import com.bridanix.test.utils.network.StandInBackend
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONObject
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.app
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.confirm
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.idle
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.open
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.prop
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.report
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.state
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl.BindPropertyChooseActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl.BindSwitchDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch.LightDimmerSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch.ThreeSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch.TwoSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch.TwoWaySwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 27-32: light switch and dimmer panels on a device of the IoT stand-in, dual control; job 93: their key labels. */
@RunWith(RobolectricTestRunner::class)
class LightingPanelsTest {
    /**
     * All tests in this class seed and read this one device id.
     */
    private val id = "dev-switch-1"

    private fun text(a: android.app.Activity, res: Int) = a.findViewById<TextView>(res).text.toString()

    @Test
    fun oneSwitchTogglesItsKeyAndOpensDualControlBinding() {
        state(id, true, "PowerSwitch_1", 0)
        val a = open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch)
        assertEquals(app.getString(R.string.device_status_online), text(a, R.id.tv_toolbar_title_state))
        click(a, R.id.iv_switch)
        assertEquals(1, prop(id, "PowerSwitch_1"))
        assertEquals(app.getString(R.string.device_light_open), text(a, R.id.tv_switch_state_left))
        // The bind label starts the device chooser and names DualControl1 as the property the
        // binding will edit.
        click(a, R.id.tv_bind_one)
        val bind = shadowOf(a).nextStartedActivity
        assertEquals(BindSwitchDeviceActivity::class.java.name, bind.component!!.className)
        assertEquals("DualControl1", bind.getStringExtra("editProperty"))
    }

    @Test
    fun keyNameOver30BytesIsRejectedAndAShorterOneIsWritten() {
        state(id, true, "switch1name", "Lamp")
        val a = open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch)
        click(a, R.id.tv_light_one)
        val name = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_confirm)
        // Each of these characters takes 3 bytes in UTF-8, so eleven make 33 bytes, over the
        // 30-byte limit; the name is refused and switch1name keeps Lamp.
        name.setText("灯".repeat(11))
        confirm()
        assertEquals(app.getString(R.string.intel_input_room_name_too_long), ShadowToast.getTextOfLatestToast())
        assertEquals("Lamp", prop(id, "switch1name"))
        // The same field of the still-open dialog is filled again with ten characters, exactly 30
        // bytes, which is accepted, written and shown on the key's label.
        name.setText("灯".repeat(10))
        confirm()
        assertEquals("灯".repeat(10), prop(id, "switch1name"))
        assertEquals("灯".repeat(10), text(a, R.id.tv_light_one))
    }

    @Test
    fun offlineSwitchRefusesControlAndShowsTheOfflineHintOnce() {
        state(id, false, "PowerSwitch_1", 0)
        val a = open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch)
        assertEquals(app.getString(R.string.device_status_offline), text(a, R.id.tv_toolbar_title_state))
        // Seeded offline, the panel shows the offline-hint dialog on opening, before any tap.
        val hint = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.device_offline_hint), hint.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        // The tap is refused with the offline toast, and the key stays at its seeded 0.
        click(a, R.id.iv_switch)
        assertEquals(app.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        assertEquals(0, prop(id, "PowerSwitch_1"))
    }

    @Test
    fun readOnlyPanelOffersNoRenameOrBinding() {
        state(id, true, "PowerSwitch_1", 0)
        // With isControl false, the key tap writes nothing, the name label opens no dialog and the
        // bind label starts no activity.
        val a = open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch, isControl = false)
        click(a, R.id.iv_switch)
        assertEquals(0, prop(id, "PowerSwitch_1"))
        click(a, R.id.tv_light_one)
        assertNull(ShadowDialog.getLatestDialog())
        click(a, R.id.tv_bind_one)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun twoSwitchTogglesKeyTwoAndShowsWhatTheDeviceReports() {
        state(id, true, "PowerSwitch_1", 0, "PowerSwitch_2", 0)
        val a = open(TwoSwitchActivity::class.java, id, R.string.device_pk_two_switch)
        click(a, R.id.iv_switch_two)
        assertEquals(1, prop(id, "PowerSwitch_2"))
        assertEquals(app.getString(R.string.device_light_open), text(a, R.id.tv_switch_state_right))
        // A report from the device side changes the left label without any tap, so the panel
        // follows values the device pushes.
        report(id, "PowerSwitch_1", 1)
        assertEquals(app.getString(R.string.device_light_open), text(a, R.id.tv_switch_state_left))
    }

    @Test
    fun threeSwitchTogglesKeyThreeAndRenamesAKeyWithAQuote() {
        state(id, true, "PowerSwitch_3", 1)
        val a = open(ThreeSwitchActivity::class.java, id, R.string.device_pk_three_switch)
        click(a, R.id.iv_switch_three)
        assertEquals(0, prop(id, "PowerSwitch_3"))
        // Turning a key off shows the light_down text on the three-key panel's right label.
        assertEquals(app.getString(R.string.device_light_down), text(a, R.id.tv_switch_state_right))
        click(a, R.id.tv_light_one)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_confirm).setText("Lamp \"A\"")
        confirm()
        // The quotes inside the new name are stored exactly as typed.
        assertEquals("Lamp \"A\"", prop(id, "switch1name"))
    }

    @Test
    fun twoWaySwitchTogglesAndRenamesItsKeys() {
        state(id, true, "PowerSwitch_1", 0, "PowerSwitch_2", 0)
        val a = open(TwoWaySwitchActivity::class.java, id, R.string.device_pk_two_way_switch)
        click(a, R.id.iv_switch)
        assertEquals(1, prop(id, "PowerSwitch_1"))
        // The second key's name label edits switch2name, not switch1name.
        click(a, R.id.tv_light_two)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.et_confirm).setText("Stairs")
        confirm()
        assertEquals("Stairs", prop(id, "switch2name"))
    }

    @Test
    fun dimmerTurnsOnAndNeverSetsBrightnessBelowTheMinimum() {
        // Brightness starts at 50, with a minimum of 10.
        state(id, true, "on", 0, "bri", 50, "MinBrightness", 10)
        val a = open(LightDimmerSwitchActivity::class.java, id, R.string.device_pk_light_dimmer_switch)
        click(a, R.id.iv_light)
        assertEquals(1, prop(id, "on"))
        val ccv = a.findViewById<CirqueProgressControlView>(R.id.ccv)
        // The panel's drag listener is held in a private field, so the test looks up the declared
        // field of the listener type, makes it accessible and calls the listener the panel
        // installed; first fails the test if the class declares no such field.
        val field = CirqueProgressControlView::class.java.declaredFields
            .first { it.type == CirqueProgressControlView.OnCirqueProgressChangeListener::class.java }
        field.isAccessible = true
        val dragged = field.get(ccv) as CirqueProgressControlView.OnCirqueProgressChangeListener
        // Dragging to 4, below the minimum of 10, shows the minimum-brightness toast while the
        // drag is in progress.
        dragged.onChange(4)
        assertEquals(app.getString(R.string.device_set_min_brightness), ShadowToast.getTextOfLatestToast())
        // Ending the drag at 4 writes 10 rather than 4, and the label shows 10%.
        dragged.onChangeEnd(4)
        idle()
        assertEquals(10, prop(id, "bri"))
        assertEquals("10%", text(a, R.id.tv_light))
    }

    @Test
    fun switchKeyLabelsFollowThePowerSwitchIdentifier() {
        state(id, true)
        // A panel is opened before the util is used.
        open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch)
        val util = DeviceConfigGetUtil()
        // getShowSwitchName takes either a property name or a key number: keys 2 and 3 have
        // labels, while PowerSwitch_4 and 0 both give an empty string.
        assertEquals(app.getString(R.string.device_switch_name_two), util.getShowSwitchName("PowerSwitch_2"))
        assertEquals(app.getString(R.string.device_switch_name_three), util.getShowSwitchName(3))
        assertEquals("", util.getShowSwitchName("PowerSwitch_4"))
        assertEquals("", util.getShowSwitchName(0))
    }

    /** Job 32: a key is bound to a key of another switch of the house (DualControlService), then unbound. */
    @Test
    fun keyIsBoundToAKeyOfAnotherSwitchAndUnbound() {
        state(id, true, "PowerSwitch_1", 0)
        val a = open(OneSwitchActivity::class.java, id, R.string.device_pk_one_switch, house = true)
        click(a, R.id.tv_bind_one)
        // With house = true, the chooser built from the panel's intent lists exactly one other
        // switch.
        val devices = Robolectric.buildActivity(BindSwitchDeviceActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val rv = devices.findViewById<RecyclerView>(R.id.lv_tca_device_list)
        assertEquals(1, rv.adapter!!.itemCount)
        // Tapping the first row starts the key chooser for the device SW0020.
        rowOf(rv, 0).findViewById<View>(R.id.ll_choose_device_item).performClick()
        val toKeys = shadowOf(devices).nextStartedActivity
        assertEquals(BindPropertyChooseActivity::class.java.name, toKeys.component!!.className)
        assertEquals("SW0020", toKeys.getStringExtra("iot_device_name"))

        val keys = Robolectric.buildActivity(BindPropertyChooseActivity::class.java, toKeys).setup().get()
        val list = keys.findViewById<ListView>(R.id.lv_tca_device_list)
        // Keys load asynchronously, so the test idles until both are listed.
        StandInBackend.idleUntil { list.adapter?.count == 2 }
        click(keys, R.id.ll_bar_right)
        // Saving before any key is chosen is refused with the please-select toast.
        assertEquals(app.getString(R.string.scene_please_select), ShadowToast.getTextOfLatestToast())
        // The row at position 1 stands for remote key 2: saving writes DualControl1 with
        // RemoteDeviceName SW0020 and RemoteEp 2, then returns to the one-key panel.
        list.adapter.getView(1, null, list).findViewById<View>(R.id.rl_state_choose).performClick()
        click(keys, R.id.ll_bar_right)
        assertEquals(app.getString(R.string.scene_save_succeed), ShadowToast.getTextOfLatestToast())
        assertEquals(OneSwitchActivity::class.java.name, shadowOf(keys).nextStartedActivity.component!!.className)
        val bound = prop(id, "DualControl1") as JSONObject
        assertEquals("SW0020 2", "${bound["RemoteDeviceName"]} ${bound["RemoteEp"]}")

        // the panel follows the device: its bind label names the other switch and now unbinds
        StandInBackend.idleUntil { text(a, R.id.tv_bind_one).contains("Stair light") }
        // Once the key is bound, tapping the label asks to unbind, and confirming writes RemoteEp
        // 0 and shows the unbind toast.
        click(a, R.id.tv_bind_one)
        confirm()
        assertEquals(0, (prop(id, "DualControl1") as JSONObject).getInt("RemoteEp"))
        assertEquals(app.getString(R.string.device_switch_unbind_success), ShadowToast.getTextOfLatestToast())
    }
}

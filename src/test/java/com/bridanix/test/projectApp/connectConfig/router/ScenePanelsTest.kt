/*
 * Checks the seven scene-switch panels and the scene remote against house h1 as PanelTestSupport
 * seeds it. Each key shows either a scene from the device's HA settings or a device action from
 * its SingleBindList property, and the panels open the pages that edit these. Tests seed the
 * device with state, open the panel through PanelTestSupport.open, and poll with
 * StandInBackend.idleUntil until asynchronous labels land. They then follow each started intent by
 * building the next page with next. Device actions are verified in the SingleBindList property in
 * IoTCloud, and scenes in the HA settings read back through haSetting.
 */
package com.bridanix.test.projectApp.connectConfig.router

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.projectApp.rowOf
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.SceneDeviceBindBean
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.app
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.confirm
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.idle
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.open
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.prop
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.state
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.remote.RemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bedSceneSwitch.BedSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bindSetting.BindSettingActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.fourSceneSwitch.FourSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.homeSceneSwitch.HomeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSceneSwitch.OneSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind.SceneBindPropertyChooseActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind.SceneBindSwitchDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind.SceneChoosePropertyActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sixSceneSwitch.SixSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSceneSwitch.ThreeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSceneSwitch.TwoSceneSwitchActivity
import com.bridanix.test.utils.GsonHelper
import com.bridanix.test.utils.network.StandInBackend
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 33-43: scene panels show the scene (HA setting) or device (SingleBindList) bound to each key and open the screens
 * that edit them; the panels are opened through IntentToDevicePageUtil (job 92).
 */
@RunWith(RobolectricTestRunner::class)
class ScenePanelsTest {
    /**
     * Device for every test here except the remote one, which uses dev-floor-1.
     */
    private val id = "dev-switch-1"

    private fun text(a: Activity, res: Int) = a.findViewById<TextView>(res).text.toString()

    /** SingleBindList of a panel with n keys, key 0 bound to switch 2 of dev-gang-2 ("Stair light"). */
    private fun bindings(n: Int) = JSONArray((0 until n).map {
        // With n = 2 this gives key 0 bound to SW0020, PowerSwitch_2, Value 1, and key 1 with an
        // empty DestMac and no device action. SW0020 is the MAC openHouse gives dev-gang-2.
        if (it == 0) JSONObject(mapOf("DestMac" to "SW0020", "PropertyName" to "PowerSwitch_2", "Value" to 1))
        else JSONObject(mapOf("DestMac" to "", "PropertyName" to "", "Value" to 0))
    })

    /** The HA setting of the house's device as the panels read it. */
    private fun haSetting(iotId: String, name: String): String? {
        // The request answers on the backend's schedule, so details stays null until onOk runs
        // while idleUntil polls.
        var details: JSONArray? = null
        IntelligentModel().getSingleHASettings(iotId, object : OnRequestListener {
            override fun onOk(result: Any?) {
                // Reads only the details list of the first settings entry.
                details = JSONObject(GsonHelper.toJson(result)).getJSONArray("settings").getJSONObject(0).getJSONArray("details")
            }
            // Throws so a refused lookup fails the test instead of leaving details null.
            override fun onFail(code: Int, message: String?) = throw AssertionError(message)
        })
        StandInBackend.idleUntil { details != null }
        // Returns the value of the first detail with that name, or null if none matches. The tests
        // below expect an empty string once a setting is cleared.
        return (0 until details!!.length()).map { details!!.getJSONObject(it) }.firstOrNull { it.getString("name") == name }?.getString("value")
    }

    /**
     * Removes the intent the activity started and asserts its target. It then builds that page
     * from the intent and returns both, so the test can read extras and keep driving the new page.
     */
    private fun <T : Activity> next(from: Activity, cls: Class<T>): Pair<Intent, T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return intent to Robolectric.buildActivity(cls, intent).setup().get().also { idle() }
    }

    /**
     * Inflates the row with no convertView, so its click targets work without laying out the list.
     */
    private fun listRow(list: ListView, position: Int): View = list.adapter.getView(position, null, list)

    /**
     * Per panel: activity class, product key string, number of keys, the view that opens key 0's
     * bind settings, the label showing key 0's device, and the label showing key 1's scene, which
     * is null for the one-key panel.
     */
    private class Panel(val cls: Class<out Activity>, val pk: Int, val keys: Int, val tap: Int, val deviceLabel: Int, val sceneLabel: Int?)

    private val panels = listOf(
        Panel(OneSceneSwitchActivity::class.java, R.string.device_pk_one_scene_switch, 1, R.id.lamps_lamps_left_lsv, R.id.tv_scene_one_name, null),
        Panel(TwoSceneSwitchActivity::class.java, R.string.device_pk_two_scene_switch, 2, R.id.lamps_lamps_switch_ll, R.id.tv_scene_one, R.id.tv_scene_two),
        Panel(ThreeSceneSwitchActivity::class.java, R.string.device_pk_three_scene_switch, 3, R.id.lamps_lamps_left_lsv, R.id.tv_scene_one_name, R.id.tv_scene_two_name),
        Panel(HomeSceneSwitchActivity::class.java, R.string.device_pk_home_switch, 2, R.id.lamps_lamps_switch_ll, R.id.tv_scene_one, R.id.tv_scene_two_name),
        Panel(BedSceneSwitchActivity::class.java, R.string.device_pk_sleep_scene_switch, 2, R.id.lamps_lamps_switch_ll, R.id.tv_scene_one, R.id.tv_scene_two_name),
        Panel(FourSceneSwitchActivity::class.java, R.string.device_pk_four_scene_amelia, 4, R.id.lamps_lamps_switch_ll, R.id.tv_scene_one, R.id.tv_scene_two_name),
        Panel(SixSceneSwitchActivity::class.java, R.string.device_pk_six_scene_amelia, 6, R.id.lamps_lamps_switch_ll, R.id.tv_scene_one, R.id.tv_scene_two_name))

    @Test
    fun eachScenePanelShowsItsKeyBindingsAndEditsThem() {
        // All panels run in one test, so each pass reseeds SingleBindList with that panel's key
        // count before opening.
        for (p in panels) {
            val what = p.cls.simpleName
            state(id, true, "SingleBindList", bindings(p.keys))
            // house = true loads house h1 with its rooms and scenes, which the device and scene
            // labels need.
            val a = open(p.cls, id, p.pk, house = true)
            // the seed binds scene s1 ("Home") to key 1 of this device; key 0 drives switch 2 of the stair light
            StandInBackend.idleUntil { text(a, p.deviceLabel).contains("Stair light") && p.sceneLabel?.let { text(a, it) == "Home" } != false }
            // In the wait above, a null sceneLabel makes the let yield null, which is not false,
            // so the one-key panel waits only for its device label; the assertions follow the same
            // rule.
            assertTrue(what, text(a, p.deviceLabel).contains("Stair light"))
            p.sceneLabel?.let { assertEquals(what, "Home", text(a, it)) }

            click(a, p.tap)
            val toSettings = shadowOf(a).nextStartedActivity
            assertEquals(what, BindSettingActivity::class.java.name, toSettings.component!!.className)
            // keyID 0 and the bound device's DestMac SW0020 both come from the first
            // SingleBindList entry.
            assertEquals(what, 0, toSettings.getIntExtra("keyID", -1))
            assertEquals(what, "SW0020", (toSettings.getSerializableExtra("bindDevice") as SceneDeviceBindBean).destMac)
            // Only panels with a second key pass key 1's scene, here s1, as twoBind.
            if (p.keys > 1) assertEquals(what, "s1", toSettings.getStringExtra("twoBind"))

            // the bind label of a device-bound key unbinds it on the device
            click(a, R.id.tv_bind_one)
            // Confirms the unbind dialog; entry 0 of the device's SingleBindList must then be
            // cleared in the cloud.
            confirm()
            assertEquals(what, "", (prop(id, "SingleBindList") as JSONArray).getJSONObject(0).getString("DestMac"))
            assertEquals(what, app.getString(R.string.device_switch_unbind_success), ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun readOnlyScenePanelLeavesItsKeysAlone() {
        // Opened without the house and with isControl false, so no scenes are loaded and edits
        // should be blocked.
        state(id, true, "SingleBindList", bindings(2))
        val readOnly = open(TwoSceneSwitchActivity::class.java, id, R.string.device_pk_two_scene_switch, isControl = false)
        click(readOnly, R.id.tv_scene_one)
        click(readOnly, R.id.tv_bind_one)
        // Neither the key tap nor the bind label starts a page or shows a dialog.
        assertNull(shadowOf(readOnly).nextStartedActivity)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /** Job 43, and the panel following the device's pushed SingleBindList. */
    @Test
    fun unboundKeyIsBoundToAnActionOfAnotherDevice() {
        // One key with no device action, so its bind label goes straight to the device picker.
        state(id, true, "SingleBindList", JSONArray().put(JSONObject(mapOf("DestMac" to "", "PropertyName" to "", "Value" to 0))))
        val a = open(OneSceneSwitchActivity::class.java, id, R.string.device_pk_one_scene_switch, house = true)
        click(a, R.id.tv_bind_one)
        val (_, devices) = next(a, SceneBindSwitchDeviceActivity::class.java)
        val rv = devices.findViewById<RecyclerView>(R.id.lv_tca_device_list)
        (0 until rv.adapter!!.itemCount).map { rowOf(rv, it) }
            .first { it.findViewById<TextView>(R.id.tv_device_name).text == "Stair light" }.findViewById<View>(R.id.ll_choose_device_item).performClick()

        // The property page loads its rows from the backend. idleUntil waits until it holds two,
        // and row 1 is the one the next page receives as PowerSwitch_2.
        val (_, property) = next(devices, SceneBindPropertyChooseActivity::class.java)
        StandInBackend.idleUntil { property.findViewById<ListView>(R.id.lv_tca_device_list).adapter?.count == 2 }
        listRow(property.findViewById(R.id.lv_tca_device_list), 1).findViewById<View>(R.id.rl_state_choose).performClick()

        val (toAction, action) = next(property, SceneChoosePropertyActivity::class.java)
        assertEquals("PowerSwitch_2", toAction.getStringExtra("propertyName"))
        // Saving before a state is picked only toasts.
        click(action, R.id.ll_bar_right)
        assertEquals(app.getString(R.string.scene_please_select), ShadowToast.getTextOfLatestToast())
        // Row 1 of the action list is the state saved below as Value 1.
        listRow(action.findViewById(R.id.lv_tca_device_list), 1).findViewById<View>(R.id.rl_state_choose).performClick()
        click(action, R.id.ll_bar_right)
        assertEquals(Activity.RESULT_OK, shadowOf(action).resultCode)
        assertEquals(app.getString(R.string.scene_save_succeed), ShadowToast.getTextOfLatestToast())
        val saved = (prop(id, "SingleBindList") as JSONArray).getJSONObject(0)
        // Joining the three fields into one string shows all of them in a single failure message.
        assertEquals("SW0020 PowerSwitch_2 1", "${saved["DestMac"]} ${saved["PropertyName"]} ${saved["Value"]}")
        // The panel picks up the device's new SingleBindList asynchronously, so the test waits for
        // the label to change.
        StandInBackend.idleUntil { text(a, R.id.tv_scene_one_name).startsWith("Stair light") }
        // The label is the device name, a newline, the switch number, two spaces and the
        // scene_state_start text.
        assertEquals("Stair light\nSwitch 2  " + app.getString(R.string.scene_state_start), text(a, R.id.tv_scene_one_name))
    }

    /** Job 33, reached from a remote's key pie (key one is setting slot 2). */
    @Test
    fun sceneOfARemoteKeyIsSavedAndCleared() {
        state("dev-floor-1", true)
        val remote = open(RemoteActivity::class.java, "dev-floor-1", R.string.device_pk_remote, house = true)
        // Taps the pie on every poll until one tap starts a page; peek leaves the intent in place
        // for next to take.
        StandInBackend.idleUntil { remote.findViewById<View>(R.id.percentPieView).performClick(); shadowOf(remote).peekNextStartedActivity() != null }
        val (toBind, bind) = next(remote, SceneBindActivity::class.java)
        // The remote's key one is carried as keyID 2, its setting slot.
        assertEquals(2, toBind.getIntExtra("keyID", -1))
        val scenes = bind.findViewById<ListView>(R.id.lv_scene_bind_one)
        // House h1's two scenes in list order; row 1, Leave home, is saved below as s2.
        assertEquals(listOf("Home", "Leave home"), (0 until scenes.adapter.count).map { listRow(scenes, it).findViewById<TextView>(R.id.tv_scene_name).text.toString() })
        listRow(scenes, 1).findViewById<View>(R.id.rl_tca_item).performClick()
        click(bind, R.id.tv_done)
        // Saving waits for the backend, so the page finishes only after it answers.
        StandInBackend.idleUntil { bind.isFinishing }
        // Code 9 with oneSaveSceneId is the result handed back to the remote next.
        assertEquals(9, shadowOf(bind).resultCode)
        assertEquals("s2", shadowOf(bind).resultIntent.getStringExtra("oneSaveSceneId"))
        assertEquals(app.getString(R.string.scene_save_succeed), ShadowToast.getTextOfLatestToast())
        // The scene is stored in the HA setting remote_keysceneswitch.scene.2, matching keyID 2.
        assertEquals("s2", haSetting("dev-floor-1", "remote_keysceneswitch.scene.2"))

        // the remote reloads its keys; the scene is then preselected, and unbinding clears it
        shadowOf(remote).receiveResult(toBind, 9, shadowOf(bind).resultIntent)
        // Each poll taps the pie and takes the intent until the reloaded keys carry s2 in it.
        var again: Intent? = null
        StandInBackend.idleUntil {
            remote.findViewById<View>(R.id.percentPieView).performClick()
            again = shadowOf(remote).nextStartedActivity
            again!!.getStringExtra("oneSaveSceneId") == "s2"
        }
        // Built from that intent, the bind page opens with s2 preselected; ll_bar_right then
        // clears it.
        val unbind = Robolectric.buildActivity(SceneBindActivity::class.java, again).setup().get()
        assertEquals("s2", again!!.getStringExtra("oneSaveSceneId"))
        click(unbind, R.id.ll_bar_right)
        StandInBackend.idleUntil { unbind.isFinishing }
        // A cleared setting reads back as an empty value rather than a missing one.
        assertEquals("", haSetting("dev-floor-1", "remote_keysceneswitch.scene.2"))
    }

    /** Job 42: a key holds a scene or a device action; choosing one kind clears the other first. */
    @Test
    fun bindSettingsClearTheOtherKindOfBindingFirst() {
        state(id, true, "SingleBindList", bindings(2))
        val a = open(TwoSceneSwitchActivity::class.java, id, R.string.device_pk_two_scene_switch, house = true)
        // Waits for both labels: key 1 shows the scene Home, and key 0 shows the stair light.
        StandInBackend.idleUntil { text(a, R.id.tv_scene_two) == "Home" && text(a, R.id.tv_scene_one).contains("Stair light") }

        // key 0 drives the stair light: a scene for it first unbinds the device action, then the scene picker opens
        click(a, R.id.tv_scene_one)
        val (_, deviceKey) = next(a, BindSettingActivity::class.java)
        // ll_scene first asks to confirm unbinding the device action.
        click(deviceKey, R.id.ll_scene)
        confirm()
        assertEquals("", (prop(id, "SingleBindList") as JSONArray).getJSONObject(0).getString("DestMac"))
        val toScenes = shadowOf(deviceKey).nextStartedActivity
        assertEquals(SceneBindActivity::class.java.name, toScenes.component!!.className)
        // Even a cancelled scene picker makes the settings page finish with code 9.
        shadowOf(deviceKey).receiveResult(toScenes, Activity.RESULT_CANCELED, null)
        assertEquals(9, shadowOf(deviceKey).resultCode)
        assertTrue(deviceKey.isFinishing)

        // key 1 triggers scene s1: a device action for it first clears the scene setting, then the device picker opens
        click(a, R.id.tv_scene_two)
        val (_, sceneKey) = next(a, BindSettingActivity::class.java)
        click(sceneKey, R.id.ll_device)
        confirm()
        // The device picker opens only after the scene setting is cleared asynchronously, so the
        // test waits for the start.
        StandInBackend.idleUntil { shadowOf(sceneKey).peekNextStartedActivity() != null }
        val toDevices = shadowOf(sceneKey).nextStartedActivity
        assertEquals(SceneBindSwitchDeviceActivity::class.java.name, toDevices.component!!.className)
        // Key 1 of a two-key switch is the HA setting two_keysceneswitch.scene.1, which is now
        // empty.
        assertEquals("", haSetting(id, "two_keysceneswitch.scene.1"))
        // The picker returns 0x5F, which is 95, and the settings page finishes with 95 as well.
        shadowOf(sceneKey).receiveResult(toDevices, 0x5F, Intent())
        assertEquals(95, shadowOf(sceneKey).resultCode)
        assertTrue(sceneKey.isFinishing)
    }

    /** A key bound to a device the house doesn't have counts as unbound: its bind label opens the device picker for the panel's device. */
    @Test
    fun keyBoundToADeviceOutsideTheHouseCountsAsUnbound() {
        for (p in panels) {
            // Renames the binding's MAC to GONE01, which no device of house h1 has, for each
            // panel.
            state(id, true, "SingleBindList", JSONArray(bindings(p.keys).toString().replace("SW0020", "GONE01")))
            val a = open(p.cls, id, p.pk, house = true)
            click(a, R.id.tv_bind_one)
            // The picker receives the panel's own iotId, so the new binding is made for this
            // device.
            assertEquals(p.cls.simpleName, id, next(a, SceneBindSwitchDeviceActivity::class.java).first.getStringExtra("iotId"))
        }
    }
}

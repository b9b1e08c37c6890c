/*
 * Walks the installer's path from a house to its gateways, gateway page, settings and rooms.
 * StandInBackend serves the app backend, and IoTCloud holds per-device state that tests flip with
 * device(id).put. Most tests start from openHouse, which puts a house id into DataSingleCase,
 * builds SelectGatewayActivity and keeps its controller in house so later steps can deliver new
 * intents to the same instance. Each page is built from the intent the previous page actually
 * started, so it sees the extras really sent. Results come back asynchronously, so each change is
 * followed by idleUntil or settle.
 */
package com.bridanix.test.projectApp.connectConfig

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.ListView
import android.widget.TextView
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.projectApp.MainActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.GatewayDeviceActivity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.AddDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.ShadowTextLaterToast
import com.bridanix.test.projectApp.connectConfig.router.gateway.GatewayActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.GatewaySubListActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.sceneDebug.SceneDebuggingActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Jobs 8, 9, 10, 13 and 21 (with the DataSingleCase state they hand on, job 95): a house's gateways
 * and rooms as SelectGatewayActivity loads them from the backend and the IoT cloud, and the screens
 * they lead to.
 */
@RunWith(RobolectricTestRunner::class)
class HouseGatewaysTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each access calls IoTCloud.get() again rather than using a reference
     * captured at construction.
     */
    private val cloud get() = IoTCloud.get()
    private lateinit var house: ActivityController<SelectGatewayActivity>

    @Before
    fun installer() {
        StandInBackend.fresh()
        signIn("13800000001")
        // The flag is reset because DataSingleCase outlives each test; loading h1 is expected to
        // set it back to true.
        DataSingleCase.instance.isHaveSpecialDev(false)
    }

    /** SelectGatewayActivity for the house a tap in the house list left in DataSingleCase. */
    private fun openHouse(houseId: String): SelectGatewayActivity {
        DataSingleCase.instance.setHouseId(houseId)
        // Clearing toasts first lets the wait below tell a new toast from one left by an earlier
        // step.
        ShadowToast.reset()
        house = Robolectric.buildActivity(SelectGatewayActivity::class.java).setup()
        val a = house.get()
        // Loading ends either with an adapter on the gateway list or with a toast, so either one
        // ends the wait; an unknown house yields only the toast.
        StandInBackend.idleUntil { a.findViewById<ListView>(R.id.contentList).adapter != null || ShadowToast.getTextOfLatestToast() != null }
        return a
    }

    /**
     * Row i is built from the adapter with no convertView instead of read from a laid-out child,
     * so it works whether or not the list has been measured.
     */
    private fun gatewayRow(a: Activity, i: Int = 0): View = a.findViewById<ListView>(R.id.contentList).let { it.adapter.getView(i, null, it) }
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    /**
     * Each call takes the next queued intent; a second call for the same start returns null.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Advances the main looper clock by the given seconds, which runs delayed posts that a plain
     * idle would leave waiting.
     */
    private fun settle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** GatewayActivity as the connected gateway's row of house h1 opens it. */
    private fun gatewayPage(): GatewayActivity {
        val a = openHouse("h1")
        // Row 0 of h1 is its connected gateway, so the tap opens GatewayActivity rather than
        // pairing.
        gatewayRow(a).findViewById<View>(R.id.gatewayLayout).performClick()
        return Robolectric.buildActivity(GatewayActivity::class.java, started(a)).setup().get()
    }

    private fun settingPage(): GatewaySettingActivity {
        val gateway = gatewayPage()
        gateway.findViewById<View>(R.id.ll_setting).performClick()
        return Robolectric.buildActivity(GatewaySettingActivity::class.java, started(gateway)).setup().get()
    }

    /**
     * Reads the backend's device slots for h1 straight through the Retrofit service, blocking on
     * the suspend call, and returns the slot with the given iotDeviceId. first throws if no slot
     * has that id.
     */
    private fun slotOf(iotDeviceId: String) = runBlocking {
        RetrofitHelper.webservice.getHousesDevicesOfInstaller(RequestJsonBody.create { put("houseId", "h1") })
    }.data.rooms.flatMap { it.devices }.first { it.iotDeviceId == iotDeviceId }

    @Test
    fun aConnectedGatewayOpensItsPageAndNextWalksTheRooms() {
        val a = openHouse("h1")
        assertEquals("Building 1, Unit 1, 101", text(a, R.id.tv_title))
        val row = gatewayRow(a)
        // Gateway 101 is gw-1's cloud nickName, as the rename test confirms, and the status text
        // is the one shown for an owned gateway.
        assertEquals(listOf("Gateway 101", "已连接"), listOf(text(row, R.id.gateway), text(row, R.id.connectedText)))
        // Loading h1 sets the flag that setup cleared.
        assertTrue(DataSingleCase.instance.haveSpecialDev)

        row.findViewById<View>(R.id.gatewayLayout).performClick()
        val gw = started(a)
        assertEquals(GatewayActivity::class.java.name, gw.component!!.className)
        // The gateway page receives the cloud iotId, the nickname and the cloud deviceName as
        // extras.
        assertEquals(listOf("gw-1", "Gateway 101", "GW0001"), listOf("iotId", "product_name", "deviceName").map { gw.getStringExtra(it) })
        a.findViewById<View>(R.id.nextStepBtn).performClick()
        assertEquals(ConnectGatewayActivity::class.java.name, started(a).component!!.className)

        // Going back finishes the screen and empties both the gateway list and the room list in
        // DataSingleCase, so the next house starts without stale entries.
        a.findViewById<View>(R.id.ll_bar_left).performClick()
        assertTrue(a.isFinishing)
        assertEquals(listOf(0, 0), listOf(DataSingleCase.instance.gatewayData.size, DataSingleCase.instance.roomDatas.size))
    }

    @Test
    fun anUnboundGatewayStartsPairingAndComesBackConnectedOnceBound() {
        // With gw-2 not owned in the cloud, h2's gateway shows as unbound: its row offers pairing
        // and the next button stays unclickable.
        cloud.device("gw-2").put("owned", false)
        val a = openHouse("h2")
        assertEquals("开始配网", text(gatewayRow(a), R.id.connectedText))
        assertFalse(a.findViewById<View>(R.id.nextStepBtn).isClickable)
        gatewayRow(a).findViewById<View>(R.id.gatewayLayout).performClick()
        assertEquals(AddDeviceActivity::class.java.name, started(a).component!!.className)

        cloud.device("gw-2").put("owned", true)
        // The new intent carrying gw-2's iotId plays the return from pairing. The same activity
        // reloads and, now that the cloud reports gw-2 owned, makes next clickable.
        house.newIntent(Intent(a, SelectGatewayActivity::class.java).putExtra("iotId", "gw-2"))
        StandInBackend.idleUntil { a.findViewById<View>(R.id.nextStepBtn).isClickable }
        assertEquals("已连接", text(gatewayRow(a), R.id.connectedText))
    }

    @Test
    fun aBoundGatewayTheBackendWontPlaceIsUnboundAgain() {
        cloud.device("gw-2").put("owned", false)
        val a = openHouse("h2")
        gatewayRow(a).findViewById<View>(R.id.gatewayLayout).performClick()
        cloud.device("gw-2").put("owned", true)
        // Resetting the backend after the cloud bind makes the follow-up backend request fail with
        // 401. The page then unbinds gw-2 in the cloud again.
        StandInBackend.fresh()
        ShadowToast.reset()
        house.newIntent(Intent(a, SelectGatewayActivity::class.java).putExtra("iotId", "gw-2"))
        // Waits for both the toast and the reverted row, since they may arrive in either order.
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null && text(gatewayRow(a), R.id.connectedText) == "开始配网" }
        assertFalse(cloud.device("gw-2").getBoolean("owned"))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"))
        assertEquals("开始配网", text(gatewayRow(a), R.id.connectedText))
    }

    @Test
    fun anUnknownHouseOffersARetryAndARoomlessHouseSaysSo() {
        // h404 is unknown to the backend, so a toast is shown along with the no-gateway view.
        val a = openHouse("h404")
        assertEquals("房屋不存在", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.noGatewayView).visibility)
        ShadowToast.reset()
        // h101 exists but has no devices, which produces a different toast from the unknown house.
        openHouse("h101")
        assertEquals("没有设备", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theGatewayPageShowsOnlineOrOfflineAndLeadsToSettingsAndSubDevices() {
        val online = gatewayPage()
        val state = online.findViewById<TextView>(R.id.tv_toolbar_title_state)
        // The state label stays empty until the cloud status reply arrives.
        StandInBackend.idleUntil { state.text.isNotEmpty() }
        assertEquals("[在线]", state.text.toString())
        online.findViewById<View>(R.id.ll_setting).performClick()
        val setting = started(online)
        assertEquals(GatewaySettingActivity::class.java.name, setting.component!!.className)
        // Settings receive the backend's id for gw-1, hd-gw-1, not the cloud iotId.
        assertEquals("hd-gw-1", setting.getStringExtra("iotDeviceId"))
        online.findViewById<View>(R.id.tv_toolbar_title).performClick()
        // The toolbar title opens the sub-device list, keyed by the cloud iotId.
        assertEquals("gw-1", started(online).getStringExtra("iotId"))

        // After the cloud status changes, a new GatewayActivity is built from the same intent, so
        // its first status read sees the new value.
        cloud.setStatus(cloud.device("gw-1"), 3)
        val offline = Robolectric.buildActivity(GatewayActivity::class.java, online.intent).setup().get()
        val offState = offline.findViewById<TextView>(R.id.tv_toolbar_title_state)
        StandInBackend.idleUntil { offState.text.isNotEmpty() }
        assertEquals("[离线]", offState.text.toString())
    }

    /**
     * Each rename goes through the confirm dialog and waits for whatever toast the attempt ends
     * with, so callers reset toasts beforehand.
     */
    private fun rename(setting: Activity, name: String) {
        setting.findViewById<View>(R.id.tv_deviceName).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.et_confirm).setText(name)
        dialog.findViewById<View>(R.id.btn_dialog_right).performClick()
        StandInBackend.idleUntil { ShadowToast.getTextOfLatestToast() != null }
    }

    @Test
    fun renamingChecksTheNameAppliesItInTheCloudAndReloadsTheHouse() {
        val setting = settingPage()
        ShadowToast.reset()
        // An empty name is refused with the prompt to enter a device name.
        rename(setting, "")
        assertEquals(app.getString(R.string.intel_input_device_name), ShadowToast.getTextOfLatestToast())

        // With gw-1 no longer owned, the cloud rename fails with its own message and the nickname
        // stays as it was.
        cloud.device("gw-1").put("owned", false)
        ShadowToast.reset()
        rename(setting, "Hall gateway")
        assertEquals("device not found", ShadowToast.getTextOfLatestToast())
        assertEquals("Gateway 101", cloud.device("gw-1").getString("nickName"))

        cloud.device("gw-1").put("owned", true)
        ShadowToast.reset()
        rename(setting, "Hall gateway")
        assertEquals(app.getString(R.string.room_modify_success), ShadowToast.getTextOfLatestToast())
        assertEquals("Hall gateway", cloud.device("gw-1").getString("nickName"))
        // On success the settings page finishes and starts SelectGatewayActivity. That intent is
        // then delivered to the kept controller, so the same house page reloads with the new
        // nickname.
        assertTrue(setting.isFinishing)

        val back = started(setting)
        assertEquals(SelectGatewayActivity::class.java.name, back.component!!.className)
        house.newIntent(back)
        StandInBackend.idleUntil { text(gatewayRow(house.get()), R.id.gateway) == "Hall gateway" }
        assertEquals("Hall gateway", text(gatewayRow(house.get()), R.id.gateway))
    }

    /**
     * Both delete tests end the same way: the dialog is confirmed, the settings page finishes,
     * MainActivity is started and the delete-success toast is shown.
     */
    private fun delete(setting: Activity) {
        setting.findViewById<View>(R.id.tv_device_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        StandInBackend.idleUntil { setting.isFinishing }
        assertEquals(MainActivity::class.java.name, started(setting).component!!.className)
        assertEquals(app.getString(R.string.intel_delete_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deletingUnbindsTheGatewayFromItsRoomAndTheCloud() {
        delete(settingPage())
        assertFalse(cloud.device("gw-1").getBoolean("owned"))
        // Deleting clears the iotId of backend slot hd-gw-1, so the gateway no longer sits in its
        // room.
        assertEquals("", slotOf("hd-gw-1").iotId)
    }

    @Test
    fun aDeleteTheCloudRefusesPutsTheGatewayBackInItsRoom() {
        val setting = settingPage()
        // With gw-1 unowned before the delete, the cloud unbind fails and backend slot hd-gw-1
        // keeps gw-1's iotId.
        cloud.device("gw-1").put("owned", false)
        delete(setting)
        assertEquals("gw-1", slotOf("hd-gw-1").iotId)
    }

    @Test
    fun theSubDeviceListOpensATappedDevicesPanel() {
        val gateway = gatewayPage()
        gateway.findViewById<View>(R.id.tv_toolbar_title).performClick()
        val subs = Robolectric.buildActivity(GatewaySubListActivity::class.java, started(gateway)).setup().get()
        val list = subs.findViewById<ListView>(R.id.lv_tca_device_list)
        // Rows are read only after the cloud sub-device list has filled the adapter.
        StandInBackend.idleUntil { list.adapter.count > 0 }
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        // Five sub-devices are listed. The unbound Bedside light, which the rooms page shows, is
        // not among them.
        assertEquals(listOf("Ceiling light", "Window curtain", "Wall outlet", "Floor heating", "Bedroom sensor"), rows.map { text(it, R.id.tv_device_name) })

        rows[0].findViewById<View>(R.id.ll_choose_device_item).performClick()
        // The panel is started for a result, so it is read with nextStartedActivityForResult
        // instead of nextStartedActivity.
        val panel = shadowOf(subs).nextStartedActivityForResult
        assertEquals(OneSwitchActivity::class.java.name, panel.intent.component!!.className)
        assertEquals("dev-switch-1", panel.intent.getStringExtra("iotId"))
    }

    /** ConnectGatewayActivity as house h1's "next" opens it, with the unbound "Bedside light" tapped for pairing. */
    private fun roomsPage(): ActivityController<ConnectGatewayActivity> {
        val a = openHouse("h1")
        a.findViewById<View>(R.id.nextStepBtn).performClick()
        return Robolectric.buildActivity(ConnectGatewayActivity::class.java, started(a)).setup()
    }

    private fun device(c: Activity, g: Int, i: Int): View =
        c.findViewById<ExpandableListView>(R.id.dataList).let { it.expandableListAdapter.getChildView(g, i, false, null, it) }

    private fun bindIntent(c: Activity) =
        Intent(c, ConnectGatewayActivity::class.java).putExtra("iotId", "dev-new-1").putExtra("bind", "bind").putExtra("deviceName", "SW0002")

    @Test
    fun roomsListTheirDevicesAndBindingTheLastOneLeadsToSceneDebugging() {
        val connect = roomsPage()
        val c = connect.get()
        val rooms = c.findViewById<ExpandableListView>(R.id.dataList).expandableListAdapter
        // There are two rooms of three devices each; the last device of the second room is the
        // unbound Bedside light.
        assertEquals(listOf(listOf("Ceiling light", "Window curtain", "Wall outlet"), listOf("Floor heating", "Bedroom sensor", "Bedside light")),
            (0..1).map { g -> (0 until rooms.getChildrenCount(g)).map { text(device(c, g, it), R.id.deviceName) } })
        val button = c.findViewById<View>(R.id.connectedDevices)
        // The button starts unclickable while Bedside light is still unbound.
        assertFalse(button.isClickable)

        c.findViewById<ListView>(R.id.gatewayStatus).let { it.adapter.getView(0, null, it) }.findViewById<View>(R.id.gatewayType).performClick()
        // Tapping the gateway row opens its page in control mode.
        assertTrue(started(c).getBooleanExtra("isControl", false))
        device(c, 0, 0).findViewById<View>(R.id.deviceLayout).performClick()
        assertEquals(OneSwitchActivity::class.java.name, started(c).component!!.className)
        device(c, 1, 2).findViewById<View>(R.id.deviceLayout).performClick()
        val pairing = started(c)
        assertEquals(GatewayDeviceActivity::class.java.name, pairing.component!!.className)
        // Tapping the unbound device opens gateway pairing with the product key of the sub-device
        // to add.
        assertEquals("a1CZsCZQz04", pairing.getStringExtra("subDeviceProductKey"))

        connect.newIntent(bindIntent(c))
        // settle runs delayed posts before idleUntil starts polling for the bind to finish.
        settle(1)
        StandInBackend.idleUntil { button.isClickable }
        // The bind is recorded in backend slot hd-p1, which now holds dev-new-1.
        assertEquals("dev-new-1", slotOf("hd-p1").iotId)
        button.performClick()
        assertEquals(SceneDebuggingActivity::class.java.name, started(c).component!!.className)

        // A scenebind extra plays the return from scene debugging. The button text changes, and
        // its next tap leads to VdpLoginActivity instead.
        connect.newIntent(Intent(c, ConnectGatewayActivity::class.java).putExtra("scenebind", "true"))
        settle(1)
        assertEquals("完成绑定", text(c, R.id.connectedDevices))
        button.performClick()
        assertEquals(VdpLoginActivity::class.java.name, started(c).component!!.className)
    }

    /** Jobs 27-73 through job 13: house h3 has a device of each product with a native panel, all connected. */
    @Test
    @Config(shadows = [ShadowTextLaterToast::class])
    fun everyPanelOpensByATapOnItsDeviceInTheRooms() {
        val a = openHouse("h3")
        a.findViewById<View>(R.id.nextStepBtn).performClick()
        val c = Robolectric.buildActivity(ConnectGatewayActivity::class.java, started(a)).setup().get()
        val rooms = c.findViewById<ExpandableListView>(R.id.dataList).expandableListAdapter
        // Taps every device of every room in order, builds the activity each tap started and
        // records its class name without the Activity suffix.
        val panels = (0 until rooms.groupCount).flatMap { g ->
            (0 until rooms.getChildrenCount(g)).map { i ->
                device(c, g, i).findViewById<View>(R.id.deviceLayout).performClick()
                val tapped = started(c)
                // Class.forName loads the started class by name, so one loop can build any panel
                // type; asSubclass throws if the class is not an Activity.
                val panel = Robolectric.buildActivity(Class.forName(tapped.component!!.className).asSubclass(Activity::class.java), tapped).setup().get()
                // A panel that finishes during setup fails here, so each one must accept the
                // intent the rooms page gives it.
                assertFalse(panel.isFinishing)
                panel.javaClass.simpleName.removeSuffix("Activity")
            }
        }
        // The expected names follow h3's room and device order, with one entry per panel product.
        assertEquals(listOf("OneSwitch", "TwoSwitch", "ThreeSwitch", "TwoWaySwitch", "LightDimmerSwitch", "OneSceneSwitch", "TwoSceneSwitch",
            "ThreeSceneSwitch", "FourSceneSwitch", "SixSceneSwitch", "HomeSceneSwitch", "BedSceneSwitch", "OneCurtainSwitch", "TwoCurtainSwitch",
            "CurtainMotor", "FloorHeatingController", "HumidityTem", "MotionDetector", "MagneticSensorsSwitch", "InfraredConverter", "Remote",
            "AirRemote", "DZAirRemotDevice", "HitachiAC", "ThreeInOneList", "FreshAir", "AirQuality", "GasDetector", "SmokeDetector",
            "WaterDetector", "EmergencyButton", "MobileOutlet", "IntelOutlet"), panels)
        // With every device connected, the button already leads to scene debugging.
        c.findViewById<View>(R.id.connectedDevices).performClick()
        assertEquals(SceneDebuggingActivity::class.java.name, started(c).component!!.className)
    }

    @Test
    fun comingBackToTheRoomsRereadsTheirStateFromTheCloud() {
        val connect = roomsPage()
        val c = connect.get()
        // The connect hint is INVISIBLE for the connected outlet, which is the third device of the
        // first room.
        assertEquals(View.INVISIBLE, device(c, 0, 2).findViewById<View>(R.id.connectText).visibility)
        cloud.device("dev-outlet-1").put("owned", false)
        // Stepping the controller through stop and restart drives the return path that rereads the
        // cloud state.
        connect.pause().stop().restart().start().resume()
        settle(1)
        // Waits on the shared list first, then settles again so the adapter has redrawn before the
        // view is checked.
        StandInBackend.idleUntil { DataSingleCase.instance.roomDatas[0].devices[2].isConnected == 0 }
        settle(1)
        assertEquals(View.VISIBLE, device(c, 0, 2).findViewById<View>(R.id.connectText).visibility)
    }

    @Test
    fun aBindTheBackendRefusesIsUndoneInTheCloud() {
        val connect = roomsPage()
        val c = connect.get()
        device(c, 1, 2).findViewById<View>(R.id.deviceLayout).performClick()
        // Marks dev-new-1 as bound under gw-1 in the cloud, as pairing would. The backend is then
        // reset so the bind request that follows is refused.
        cloud.device("dev-new-1").put("owned", true).put("gateway", "gw-1")
        StandInBackend.fresh()
        ShadowToast.reset()
        connect.newIntent(bindIntent(c))
        settle(1)
        // When the backend refuses, the page undoes the cloud binding, shown by owned turning
        // false, puts 401 in the toast and leaves the button unclickable.
        StandInBackend.idleUntil { !cloud.device("dev-new-1").getBoolean("owned") }
        assertFalse(cloud.device("dev-new-1").getBoolean("owned"))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"))
        assertFalse(c.findViewById<View>(R.id.connectedDevices).isClickable)
    }
}

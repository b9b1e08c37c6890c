/*
 * Walks the add-device screens under Robolectric against the IoTCloud device records. Each test
 * checks which activity a screen starts next, with which extras, and what the cloud then holds.
 * Every test begins signed in through the auth-code login in signIn. The helpers start activities
 * from string or boolean extras, click views and drain the main looper, then assert the class of
 * the next started activity. Timed screens are moved on with idle(seconds), which advances the
 * main looper clock, so countdowns and join pushes fire at exact second marks. Binds, Wi-Fi
 * credentials and permit-join windows are read back from the device records.
 */
package com.bridanix.test.projectApp.connectConfig.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import com.aliyun.iot.aep.sdk.IoTSmart
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceFailedActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceGuide1Activity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceGuide2Activity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.GatewayDeviceActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.AddGateWayActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.ConfigGatewayActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiFiConfigActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiFiLinkActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiFiLinkConfigActivity
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiredLinkActivity
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.BindAndUseActivity
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity
import com.bridanix.test.utils.network.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** Jobs 14, 15 and 17 to 20: binding a gateway, provisioning one over Wi-Fi, adding a sub-device, and the failure page. */
@RunWith(RobolectricTestRunner::class)
class AddDeviceFlowsTest {
    /**
     * The getter reads the application on each access, so it is always the one Robolectric created
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This sub-device product key is passed through the gateway chooser, the guide pages and the
     * failure page, and the tests assert that it arrives unchanged at each step.
     */
    private val subPk = "a1CZsCZQz04"

    /**
     * This runs before every test, so each flow starts with a logged-in user.
     */
    @Before
    fun signIn() {
        IoTSmart.init(app, null)
        // Registers the auth code "code-add" for user "u1", so the authCodeLogin call below has a
        // code it can accept.
        AuthCodeRegistry.register("code-add", "u1")
        LoginBusiness.authCodeLogin("code-add", object : ILoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        // Login does not complete synchronously. idleUntil pumps work until isLogin is true, and
        // the assertion after it fails setup if login never succeeded.
        StandInBackend.idleUntil { LoginBusiness.isLogin() }
        assertTrue(LoginBusiness.isLogin())
    }

    /**
     * With the default of 0, this runs only tasks that are already due. With n seconds, it moves
     * the clock ahead by n and runs everything due by then, which is how the countdown tests step
     * time.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Boolean values are stored as booleans for getBooleanExtra. Every other value is stored as
     * its toString text, so a screen must read these extras as strings.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, Any>): ActivityController<T> {
        val intent = Intent(app, cls)
        for ((k, v) in extras) if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString())
        // Idling after setup runs the tasks posted during creation before the test acts on the
        // screen.
        return Robolectric.buildActivity(cls, intent).setup().also { idle() }
    }

    /**
     * Idling after the click lets any work the click posted, such as cloud calls, run before the
     * assertions.
     */
    private fun click(a: Activity, id: Int) { a.findViewById<View>(id).performClick(); idle() }

    /**
     * nextStartedActivity removes the oldest started intent from the queue, so each call checks
     * the next hop in order. The test fails if that intent's class differs from cls or if nothing
     * was started.
     */
    private fun next(a: Activity, cls: Class<*>): Intent {
        val started = shadowOf(a).nextStartedActivity
        assertEquals(cls.name, started.component?.className)
        return started
    }

    /**
     * optBoolean gives false when the "owned" key is missing, so a device that was never bound
     * reads as not owned.
     */
    private fun owned(iotId: String) = IoTCloud.get().device(iotId).optBoolean("owned")

    // ---------------------------------------------------------------- 14

    @Test
    fun wiredGatewayIsBoundThenSelectGatewayGetsItsIotId() {
        // This test supplies a non-empty token, so the bind is accepted, unlike the empty-token
        // case in the next test.
        val a = start(WiredLinkActivity::class.java, "productKey" to "a1CjESEFxvT", "deviceName" to "GW0004",
            "token" to "c0ffee04", "iotId" to "gw-wired-1").get()
        click(a, R.id.tv_wired_link_next)
        // The iotId handed to SelectGateway is the one given to the wired page. The page then
        // finishes, and the cloud marks the gateway as owned.
        assertEquals("gw-wired-1", next(a, SelectGatewayActivity::class.java).getStringExtra("iotId"))
        assertTrue(a.isFinishing)
        assertTrue(owned("gw-wired-1"))
    }

    @Test
    fun wiredBindFailureShowsToastAndFailurePage_backWarns() {
        // ConnectGatewayActivity sends an empty token: the cloud refuses it.
        val a = start(WiredLinkActivity::class.java, "productKey" to "a1CjESEFxvT", "deviceName" to "GW0004",
            "token" to "", "iotId" to "gw-wired-1").get()
        // With an empty token, one click produces the cloud's refusal text as a toast and opens
        // the failure page, which carries the gateway's product key and name.
        click(a, R.id.tv_wired_link_next)
        assertEquals("token invalid", ShadowToast.getTextOfLatestToast())
        val failed = next(a, AddDeviceFailedActivity::class.java)
        assertEquals("a1CjESEFxvT", failed.getStringExtra("addDevicePK"))
        assertEquals("GW0004", failed.getStringExtra("addDeviceName"))
        // A refused bind leaves the gateway unowned.
        assertFalse(owned("gw-wired-1"))

        // A second, fresh page is used for the back-press check, so the failure state above does
        // not affect it.
        val b = start(WiredLinkActivity::class.java, "productKey" to "a1CjESEFxvT", "deviceName" to "GW0004",
            "token" to "c0ffee04", "iotId" to "gw-wired-1").get()
        // Pressing back before binding does not close the page. It shows the warning dialog, and
        // the page finishes only after the dialog's right button is clicked.
        b.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(b.getString(R.string.add_noBind_back_warning), dialog.findViewById<TextView>(R.id.tv_dialog_content).text.toString())
        assertFalse(b.isFinishing)
        dialog.findViewById<View>(R.id.btn_dialog_right).performClick()
        assertTrue(b.isFinishing)
    }

    // ---------------------------------------------------------------- 15

    private fun connectPhoneToWifi(ssid: String) {
        // Both a connected Wi-Fi active network and a WifiManager connection info are set, so
        // checks for a Wi-Fi connection and reads of the SSID both succeed.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        // The SSID is stored in quotes, as the platform reports it, and the Wi-Fi screen is
        // expected to show it without them ("Home").
        shadowOf(info).setSSID(ssid)
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
    }

    /** AddGateWay -> ConfigGateway -> WiFiLink (to system settings and back) -> WiFiConfig -> Guide1 (Wi-Fi) -> WiFiLinkConfig. */
    private fun throughWifiScreens(password: String): ActivityController<WiFiLinkConfigActivity> {
        // Each screen is built from the intent the previous one started, so extras set early in
        // the flow travel through to WiFiLinkConfig.
        val add = start(AddGateWayActivity::class.java).get()
        click(add, R.id.tv_confirm_id)
        val config = Robolectric.buildActivity(ConfigGatewayActivity::class.java, next(add, ConfigGatewayActivity::class.java)).setup().get()
        click(config, R.id.tv_gateway_wifi_link)
        val link = Robolectric.buildActivity(WiFiLinkActivity::class.java, next(config, WiFiLinkActivity::class.java)).setup()
        click(link.get(), R.id.tv_wifi_link)
        // Tapping the link button sends the user to the system Wi-Fi settings rather than to an
        // app screen.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(link.get()).nextStartedActivity.action)
        connectPhoneToWifi("\"Home\"")
        // Taking the same controller through pause, stop, restart and resume plays out the return
        // from settings, and that return is what leads the link screen to start WiFiConfig.
        link.pause().stop().restart().start().resume()
        val wifi = Robolectric.buildActivity(WiFiConfigActivity::class.java, next(link.get(), WiFiConfigActivity::class.java)).setup().get()
        assertEquals("Home", wifi.findViewById<TextView>(R.id.tv_wifi_choose).text.toString())
        // The typed password goes with the SSID to the gateway, and the cloud record later shows
        // the SSID "Home".
        wifi.findViewById<EditText>(R.id.et_wifi_pwd).setText(password)
        click(wifi, R.id.tv_wifi_confirm)
        val guide = Robolectric.buildActivity(AddDeviceGuide1Activity::class.java, next(wifi, AddDeviceGuide1Activity::class.java)).setup().get()
        click(guide, R.id.tv_device_start_add)
        return Robolectric.buildActivity(WiFiLinkConfigActivity::class.java, next(guide, WiFiLinkConfigActivity::class.java)).setup()
    }

    @Test
    fun wifiGatewayIsProvisionedThenOpensBindAndUse() {
        // The timer reads 89 right after the screen opens. This is the starting point for the
        // 60-second and 31-second steps in the expiry test.
        val a = throughWifiScreens("secret88").get()
        assertEquals(a.getString(R.string.add_device_timing, "89"), a.tvTimer.text.toString())
        // Within 3 seconds the gateway is provisioned and BindAndUse opens with its iotId, its
        // name and the token now stored on the cloud record.
        idle(3)
        val bind = next(a, BindAndUseActivity::class.java)
        assertEquals("gw-wifi-1", bind.getStringExtra("iotId"))
        assertEquals("GW0005", bind.getStringExtra("deviceName"))
        assertEquals(IoTCloud.get().device("gw-wifi-1").optString("token"), bind.getStringExtra("token"))
        assertEquals("Home", IoTCloud.get().device("gw-wifi-1").optString("ssid"))
        // Idling 100 more seconds starts nothing further, so the countdown no longer opens the
        // failure page once provisioning has succeeded.
        idle(100)
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun wifiCountdownExpiryOpensFailurePage() {
        // With the gateway never taking the credentials, only the countdown can end this flow.
        IoTCloud.put(IoTCloud.get().device("gw-wifi-1"), "waitsForWifi", false) // gateway not in pairing mode
        // An empty password is still accepted by the Wi-Fi screen and the flow reaches the
        // countdown.
        val a = throughWifiScreens("").get()
        idle(60)
        assertNull(shadowOf(a).nextStartedActivity)
        // After 60 seconds, the timer has gone from 89 to 29 and no screen has been started yet.
        assertEquals(a.getString(R.string.add_device_timing, "29"), a.tvTimer.text.toString())
        // Another 31 seconds takes the count past zero. The failure page opens, carrying the debug
        // gateway product key from resources.
        idle(31)
        assertEquals(a.getString(R.string.device_pk_metope_gateway_debug),
            next(a, AddDeviceFailedActivity::class.java).getStringExtra("addDevicePK"))
    }

    // ---------------------------------------------------------------- 17

    @Test
    fun onlineGatewayOpensGuide1_offlineOneToasts() {
        // The chooser lists three gateways. Row 1, "Gateway 102", is offline.
        val a = start(GatewayDeviceActivity::class.java, "isAddSubDevice" to true, "subDeviceProductKey" to subPk).get()
        val list = a.findViewById<ListView>(R.id.lv_tca_device_list)
        assertEquals(3, list.adapter.count)
        val offline = list.adapter.getView(1, null, list)
        assertEquals("Gateway 102", offline.findViewById<TextView>(R.id.tv_device_name).text.toString())
        offline.findViewById<View>(R.id.ll_choose_device_item).performClick()
        assertEquals(a.getString(R.string.device_offline), ShadowToast.getTextOfLatestToast())
        // Tapping an offline gateway only shows a toast and starts no screen.
        assertNull(shadowOf(a).nextStartedActivity)

        // Tapping the online gateway in row 0 opens Guide1 in sub-device mode. The default of true
        // in getBooleanExtra shows that isWiFiAdd really was sent as false.
        list.adapter.getView(0, null, list).findViewById<View>(R.id.ll_choose_device_item).performClick()
        val guide = next(a, AddDeviceGuide1Activity::class.java)
        assertFalse(guide.getBooleanExtra("isWiFiAdd", true))
        assertEquals("gw-1", guide.getStringExtra("gatewayIotId"))
        assertEquals("a1CjESEFxvT", guide.getStringExtra("gatewayProductKey"))
        assertEquals(subPk, guide.getStringExtra("subDeviceProductKey"))
    }

    // ---------------------------------------------------------------- 18

    @Test
    fun gatewayOpenedForJoiningThenJoinPushOpensBindAndUse() {
        // Opening Guide1 for a sub-device already opens the gateway for joining, as the
        // permitUntil value above 0 shows.
        val g1 = start(AddDeviceGuide1Activity::class.java, "isWiFiAdd" to false, "gatewayIotId" to "gw-1",
            "gatewayProductKey" to "a1CjESEFxvT", "subDeviceProductKey" to subPk).get()
        assertTrue(IoTCloud.get().device("gw-1").optLong("permitUntil") > 0)
        click(g1, R.id.tv_device_start_add)
        // The start button shows the adjust-gateway toast and then opens Guide2.
        assertEquals(g1.getString(R.string.add_device_adjust_gateway), ShadowToast.getTextOfLatestToast())
        val g2 = Robolectric.buildActivity(AddDeviceGuide2Activity::class.java, next(g1, AddDeviceGuide2Activity::class.java)).setup().get()
        // The join push arrives within 6 seconds. BindAndUse gets the new device's iotId and name
        // together with the gateway's iotId.
        idle(6)
        val bind = next(g2, BindAndUseActivity::class.java)
        assertEquals(subPk, bind.getStringExtra("productKey"))
        assertEquals("SW0002", bind.getStringExtra("deviceName"))
        assertEquals("dev-new-1", bind.getStringExtra("iotId"))
        assertEquals("gw-1", bind.getStringExtra("gatewayIotId"))
        // After a successful join, 100 more seconds start nothing, so the failure timeout does not
        // fire.
        idle(100)
        assertNull(shadowOf(g2).nextStartedActivity)
    }

    @Test
    fun noJoinWithin100sOpensFailurePage() {
        // The join window is 100 seconds. At 99 seconds nothing has started, and by 101 seconds
        // the failure page opens with the sub-device product key.
        val g2 = start(AddDeviceGuide2Activity::class.java, "gatewayIotId" to "gw-1",
            "gatewayProductKey" to "a1CjESEFxvT", "subDeviceProductKey" to subPk).get()
        idle(99)
        assertNull(shadowOf(g2).nextStartedActivity)
        idle(2)
        assertEquals(subPk, next(g2, AddDeviceFailedActivity::class.java).getStringExtra("addDevicePK"))
    }

    // ---------------------------------------------------------------- 19

    @Test
    fun boundDeviceGoesToConnectGatewayWithBind() {
        // The iotId extra holds the product key, yet ConnectGateway receives dev-switch-1, so the
        // forwarded iotId does not come from the incoming extra.
        val a = start(BindAndUseActivity::class.java, "productKey" to subPk, "deviceName" to "SW0001",
            "token" to "", "iotId" to subPk).get()
        click(a, R.id.bind_and_use_btn)
        val connect = next(a, ConnectGatewayActivity::class.java)
        assertEquals("dev-switch-1", connect.getStringExtra("iotId"))
        assertEquals("bind", connect.getStringExtra("bind"))
        assertEquals("SW0001", connect.getStringExtra("deviceName"))
        assertTrue(a.isFinishing)
    }

    // ---------------------------------------------------------------- 20

    @Test
    fun retryRestartsSubDevicePairing_gatewayRetryOnlyCloses() {
        // For a sub-device product key, retry starts SelectGateway in sub-device mode with the
        // same key and closes the failure page.
        val sub = start(AddDeviceFailedActivity::class.java, "addDevicePK" to subPk).get()
        click(sub, R.id.tv_device_add_retry)
        val select = next(sub, SelectGatewayActivity::class.java)
        assertTrue(select.getBooleanExtra("isAddSubDevice", false))
        assertEquals(subPk, select.getStringExtra("subDeviceProductKey"))
        assertTrue(sub.isFinishing)

        // For the gateway product key, the page shows the gateway tip, and retry only closes the
        // page without starting another screen.
        val gw = start(AddDeviceFailedActivity::class.java, "addDevicePK" to app.getString(R.string.device_pk_metope_gateway)).get()
        assertEquals(gw.getString(R.string.add_device_gateway_fail_tips), gw.findViewById<TextView>(R.id.tv_fail_tip).text.toString())
        click(gw, R.id.tv_device_add_retry)
        assertNull(shadowOf(gw).nextStartedActivity)
        assertTrue(gw.isFinishing)
    }
}

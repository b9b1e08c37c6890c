/*
 * Signs in to the IoT SDK directly with an auth code, then opens a gateway's device info screen
 * and its message log screen. Each test polls the views until the cloud data has been rendered.
 * waitFor is the only synchronisation point: it idles the main looper and sleeps in a loop,
 * failing after five seconds, because cloud replies arrive asynchronously. Both screens take the
 * device identity from the same extras, which the intent helper builds.
 */
package com.bridanix.test.projectApp.connectConfig

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import com.aliyun.iot.aep.sdk.IoTSmart
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.DeviceInfoActivity
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Jobs 11 and 12: a gateway's firmware version and its day-grouped message log, read from the IoT cloud. */
@RunWith(RobolectricTestRunner::class)
class GatewayInfoAndLogTest {

    @Before
    fun signIn() {
        // IoTSmart.init must run before LoginBusiness is used, and it runs per test since each
        // test gets a fresh application.
        IoTSmart.init(RuntimeEnvironment.getApplication(), null)
        // The code is registered for user u1 before authCodeLogin exchanges it. The callbacks are
        // empty, so the login is detected by polling isLogin instead.
        AuthCodeRegistry.register("code-11", "u1")
        LoginBusiness.authCodeLogin("code-11", object : ILoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        waitFor { LoginBusiness.isLogin() }
    }

    private fun waitFor(cond: () -> Boolean) {
        // The deadline is 5000 ms from now; once it passes while cond is still false, check throws
        // IllegalStateException with the text timed out.
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Idling the main looper runs the callbacks that have been posted; the 10 ms sleep
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Both product_name and productName are set, so either key the screens read finds the name.
     */
    private fun intent(cls: Class<*>, iotId: String) = Intent(RuntimeEnvironment.getApplication(), cls)
        .putExtra("iotId", iotId).putExtra("productKey", "a1CjESEFxvT")
        .putExtra("product_name", "Gateway").putExtra("productName", "Gateway")

    @Test
    fun deviceInfoShowsFirmwareVersion() {
        val activity = Robolectric.buildActivity(DeviceInfoActivity::class.java, intent(DeviceInfoActivity::class.java, "gw-1")).setup().get()
        val version = activity.findViewById<TextView>(R.id.tv_device_room)
        // This screen shows the firmware version in the tv_device_room view, so the test waits for
        // that text to become 1.2.0.
        waitFor { version.text.toString() == "1.2.0" }
        assertEquals("Gateway", activity.findViewById<TextView>(R.id.tv_deviceName).text.toString())
    }

    @Test
    fun messageLogGroupsByDayAndShowsEmptyHint() {
        val activity = Robolectric.buildActivity(WarningMessageActivity::class.java, intent(WarningMessageActivity::class.java, "gw-1")).setup().get()
        val list = activity.findViewById<ExpandableListView>(R.id.elv_tca_device_list)
        // The adapter may be null until the first load, and groupCount above 0 means at least one
        // day group has arrived.
        waitFor { list.expandableListAdapter != null && list.expandableListAdapter.groupCount > 0 }
        val adapter = list.expandableListAdapter
        // Messages are counted across all day groups, so the check does not depend on how the 2
        // messages are split by day.
        assertEquals(2, (0 until adapter.groupCount).sumOf { adapter.getChildrenCount(it) })
        val bodies = (0 until adapter.groupCount).flatMap { g -> (0 until adapter.getChildrenCount(g)).map { c ->
            adapter.getChildView(g, c, false, null, list).findViewById<TextView>(R.id.tv_message_body).text.toString() } }
        assertTrue(bodies.toString(), "Sub-device SW0001 joined" in bodies)
        // The time info block is polled on its own rather than assumed visible once the list has
        // loaded.
        waitFor { activity.findViewById<LinearLayout>(R.id.ll_device_time_info).visibility == View.VISIBLE }

        // dev-switch-1 has no log entries, so this second screen takes the empty path and shows
        // the hint string instead of groups.
        val empty = Robolectric.buildActivity(WarningMessageActivity::class.java, intent(WarningMessageActivity::class.java, "dev-switch-1")).setup().get()
        val hint = empty.findViewById<TextView>(R.id.tv_hint_message)
        waitFor { hint.text.toString() == empty.getString(R.string.device_warning_info_null) }
    }
}

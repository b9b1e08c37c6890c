/*
 * Exercises the cloud models through their listener callbacks, after an auth-code sign-in that
 * runs before each test. call turns a callback-style request into a Reply by idling the main
 * looper until the posted result arrives. subIds reads a gateway's sub-device ids through the same
 * path, so later reads can show the effect of earlier writes.
 */
package com.bridanix.test.projectApp.connectConfig.router.model

import android.os.Looper
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.model.GatewayDeviceModel as ChooseGatewayModel
import com.bridanix.test.utils.AccountManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 98: the cloud models rename, unbind, read device info and list gateways and sub-devices. */
@RunWith(RobolectricTestRunner::class)
class IoTCloudModelsTest {
    /**
     * code is 200 for every success, set here rather than taken from the model. data holds either
     * the result or the error message.
     */
    private class Reply(val ok: Boolean, val code: Int, val data: Any?)

    private fun call(block: (OnRequestListener) -> Unit): Reply {
        var reply: Reply? = null
        block(object : OnRequestListener {
            override fun onOk(result: Any?) { reply = Reply(true, 200, result) }
            override fun onFail(code: Int, errorMsg: String?) { reply = Reply(false, code, errorMsg) }
        })
        /**
         * Idling runs any callback posted to the main looper. If neither callback fired, reply!!
         * fails the test.
         */
        shadowOf(Looper.getMainLooper()).idle()
        return reply!!
    }

    private fun subIds(): List<String> {
        val list = (call { GatewayDeviceModel().getGatewaySubList("gw-1", it) }.data as JSONObject).getJSONArray("data")
        return (0 until list.length()).map { list.getJSONObject(it).getString("iotId") }
    }

    @Before
    fun signIn() {
        // The same code is registered, stored in AccountManager and passed to authCodeLogin. Both
        // login callbacks are empty, so a failed sign-in only shows up later as failing calls.
        AuthCodeRegistry.register("code-98", "open-u1")
        AccountManager.getInstance().aliCode = "code-98"
        LoginBusiness.authCodeLogin("code-98", object : ILoginCallback {
            override fun onLoginSuccess() {}
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun gatewayListsShowBoundDevicesAndUnknownGatewayFails() {
        val gateways = (call { ChooseGatewayModel().getGatewayListByAccount(it) }.data as JSONObject).getJSONArray("data")
        assertEquals(listOf("gw-1", "gw-2", "gw-3"), (0 until gateways.length()).map { gateways.getJSONObject(it).getString("iotId") })
        assertEquals(listOf("dev-switch-1", "dev-curtain-1", "dev-outlet-1", "dev-floor-1", "dev-humidity-1"), subIds())
        // An unknown gateway id must come back through onFail with code 404, not as an empty list.
        val unknown = call { GatewayDeviceModel().getGatewaySubList("no-such-gateway", it) }
        assertFalse(unknown.ok)
        assertEquals(404, unknown.code)
    }

    @Test
    fun renameAndUnbindShowInLaterReads() {
        val model = IntelligentModel()
        assertTrue(call { model.updateDeviceNickname("gw-1", "Hall gateway", it) }.ok)
        assertEquals("Hall gateway", (call { model.getThingInfoGet("gw-1", it) }.data as JSONObject).getString("nickName"))
        // The unbind is confirmed by reading the gateway's sub-device list again, from which
        // dev-switch-1 must be gone.
        assertTrue(call { model.resetSubDevice("a1CZsCZQz04", "SW0001", it) }.ok)
        assertFalse("dev-switch-1" in subIds())
        val unknown = call { model.getThingInfoGet("no-such-device", it) }
        assertFalse(unknown.ok)
        assertEquals(404, unknown.code)
    }
}

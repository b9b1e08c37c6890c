/*
 * Checks what App sets up when it starts, all in one Robolectric test. It opens a routed page,
 * signs in through the IoT login, and sends a gateway permit request. It then advances the main
 * looper to make sure each effect happened: the page's intent, the login callback, and the push
 * log line.
 */
package com.bridanix.test

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import com.aliyun.iot.aep.component.router.Router
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.utils.AccountManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.alibaba.sdk.android.openaccount.AuthCodeRegistry
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** Job 1: App start initialises the IoT SDK, registers the bundle's native pages and the push listener. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startRegistersNativePagesAndLogsPushes() {
        // Robolectric builds the manifest's application class, and App.instance must point to that
        // same object.
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(app, App.instance)

        // the page the bundle configures opens through App's NativeUrlHandler
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the routed URL for a result with request code 7 and an iotId extra.
        Router.getInstance().toUrlForResult(activity, "link://router/connectConfig", 7, Bundle().apply { putString("iotId", "gw-1") })
        // Robolectric records the activity started for a result instead of launching it.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("link://router/connectConfig", started.intent.dataString)
        assertEquals(7, started.requestCode)
        assertEquals("gw-1", started.intent.getStringExtra("iotId"))
        // The intent is restricted to the app's own package, so only this app's activities can
        // receive it.
        assertEquals(app.packageName, started.intent.`package`)

        // the SDK signs in through the app's login adapter with the auth code the app holds
        AuthCodeRegistry.register("code-1", "open-u1")
        // The login adapter gets the app's auth code from AccountManager, so it is set before
        // authCodeLogin.
        AccountManager.getInstance().aliCode = "code-1"
        var signedIn = false
        LoginBusiness.authCodeLogin("code-1", object : ILoginCallback {
            override fun onLoginSuccess() { signedIn = true }
            override fun onLoginFailed(code: Int, msg: String) {}
        })
        // The login callback is posted to the main looper, so signedIn stays false until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(signedIn)

        // a gateway opened for joining lets the waiting sub-device join; App's listener logs the push
        val request = IoTRequestBuilder().setAuthType("iotAuth").setPath("/thing/gateway/permit").setApiVersion("1.0.2")
            .addParam("iotId", "gw-1").addParam("productKey", "a1CZsCZQz04").addParam("time", 90).build()
        // A permit request with time 90 opens gateway gw-1 so that a sub-device of a1CZsCZQz04 can
        // join.
        IoTAPIClientFactory().client.send(request, object : IoTCallback {
            override fun onFailure(r: IoTRequest, e: Exception) {}
            override fun onResponse(r: IoTRequest, response: IoTResponse) {}
        })
        // Moves the looper clock forward 6 seconds so that the delayed join and its push are
        // delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Passes only when App's listener logged a message that names both the /thing/topo/add
        // topic and SW0002 under its log tag.
        assertTrue(ShadowLog.getLogsForTag(".............").any { it.msg.contains("/thing/topo/add") && it.msg.contains("SW0002") })
    }
}

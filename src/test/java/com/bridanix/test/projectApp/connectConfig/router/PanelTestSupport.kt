package com.bridanix.test.projectApp.connectConfig.router

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.aliyun.iot.aep.sdk.login.LoginBusiness
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.commonRequest.aliBasicData.AliBasicDataModel
import com.bridanix.test.projectApp.signIn
import com.bridanix.test.utils.IntentToDevicePageUtil
import com.bridanix.test.utils.network.StandInBackend
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Opens device panels the way the app does (IntentToDevicePageUtil) on devices of the IoT stand-in's cloud. */
object PanelTestSupport {
    val app get() = RuntimeEnvironment.getApplication()

    fun device(iotId: String): JSONObject = IoTCloud.get().device(iotId)

    fun prop(iotId: String, key: String): Any? = device(iotId).getJSONObject("properties").opt(key)

    /** Sets the device's state in the cloud before a panel opens (nothing is pushed). */
    fun state(iotId: String, online: Boolean, vararg kv: Any) {
        IoTCloud.get().setStatus(device(iotId), if (online) 1 else 3)
        IoTCloud.get().writeProperties(device(iotId), IoTCloud.obj(*kv))
    }

    /** The device reports a change: written to the cloud and pushed to subscribed panels. */
    fun report(iotId: String, vararg kv: Any) {
        val pushed = IoTCloud.get().writeProperties(device(iotId), IoTCloud.obj(*kv))
        PanelDevice.notifyAll(iotId, "/thing/properties", IoTCloud.obj("iotId", iotId, "items", pushed).toString())
        idle()
    }

    fun <T : Activity> open(cls: Class<T>, iotId: String, pkRes: Int, isControl: Boolean = true): T {
        val intent = Intent(app, cls).putExtra("iotId", iotId).putExtra("title", "Hall $iotId").putExtra("deviceName", "MAC-$iotId")
            .putExtra("product_name", "Product").putExtra("device_pk", app.getString(pkRes)).putExtra("iotDeviceId", "idev-$iotId")
            .putExtra("spaceId", "space-1").putExtra("spaceName", "Living room").putExtra("isControl", isControl)
        assertEquals(cls.name, intent.component!!.className)
        StandInBackend.fresh()
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** Signs in (backend, then the IoT cloud for house h1) and opens the page that IntentToDevicePageUtil picks for the device under the product key pkRes. */
    inline fun <reified T : Activity> openPage(iotId: String, pkRes: Int): T {
        val d = device(iotId)
        val intent = IntentToDevicePageUtil().toPageIntent(iotId, "idev-$iotId", d.getString("deviceName"), d.optString("nickName"),
            d.optString("productName"), app.getString(pkRes), "space-1", "Living room", true, app)
        assertEquals(T::class.java.name, intent.component!!.className)
        StandInBackend.fresh()
        signIn("13800000001")
        DataSingleCase.instance.setHouseId("h1")
        AliBasicDataModel().loginAli("h1", object : AliBasicDataModel.AliDataListener {
            override fun getDevicesStatusFailed(err: String) {}
            override fun getDevicesStatusSuccess() {}
        })
        StandInBackend.idleUntil { LoginBusiness.isLogin() }
        val activity = Robolectric.buildActivity(T::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun idle() {
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
    }

    fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** Taps a horizontal picker (ScrollPickerView) one item right of its selection. */
    fun tapNext(picker: View) {
        picker.layout(0, 0, 500, 100)
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) picker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 350f, 10f, 0))
        idle()
    }

    /** Clicks the right button of the dialog on top. */
    fun confirm() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dialog_right).performClick()
        idle()
    }
}


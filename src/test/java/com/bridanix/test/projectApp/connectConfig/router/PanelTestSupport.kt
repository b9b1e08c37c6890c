package com.bridanix.test.projectApp.connectConfig.router

import android.app.Activity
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
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.data.dataClass.SceneInfoBean
import com.bridanix.test.projectApp.connectConfig.sceneDebug.SceneDebuggingModel
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayModel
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

    /**
     * Opens the panel IntentToDevicePageUtil picks for the device under the product key pkRes (asserted to be cls), signed in;
     * house: in house h1 (openHouse); iotLogin: also signed in to the IoT cloud for house h1.
     */
    fun <T : Activity> open(cls: Class<T>, iotId: String, pkRes: Int, isControl: Boolean = true, house: Boolean = false, iotLogin: Boolean = false): T {
        val d = device(iotId)
        val intent = IntentToDevicePageUtil().toPageIntent(iotId, "idev-$iotId", d.getString("deviceName"), d.optString("nickName"),
            d.optString("productName"), app.getString(pkRes), "space-1", "Living room", isControl, app)
        assertEquals(cls.name, intent.component!!.className)
        StandInBackend.fresh()
        if (house) openHouse() else { // signed in (the panel reads its HA settings), no house scenes loaded
            signIn("13800000001")
            DataSingleCase.instance.setScenesDatas(ArrayList())
        }
        if (iotLogin) {
            DataSingleCase.instance.setHouseId("h1")
            AliBasicDataModel().loginAli("h1", object : AliBasicDataModel.AliDataListener {
                override fun getDevicesStatusFailed(err: String) {}
                override fun getDevicesStatusSuccess() {}
            })
            StandInBackend.idleUntil { LoginBusiness.isLogin() }
        }
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        idle()
        return activity
    }

    /** open, signed in to the IoT cloud too (the thing-model requests need it). */
    inline fun <reified T : Activity> openPage(iotId: String, pkRes: Int): T = open(T::class.java, iotId, pkRes, iotLogin = true)

    /**
     * Signs in installer u1 and opens house h1 as its house list does (house id; rooms with their devices, checked
     * against the IoT account; the house's scenes: the app's models); dev-gang-2 (a two-gang switch) is bound to its
     * living room first.
     */
    fun openHouse() {
        signIn("13800000001")
        DataSingleCase.instance.setHouseId("h1")
        var done = 0
        var failed: String? = null
        fun await(n: Int) {
            StandInBackend.idleUntil { done == n || failed != null }
            assertEquals(null, failed)
            assertEquals(n, done)
        }
        val gang = DevicesClass("r1", "Living room", "", "SW0020", "dev-gang-2", "", "", "DEVICE", 1, "")
        SelectGatewayModel().updateDeviceInfo(gang, object : SelectGatewayModel.UpdateListener {
            override fun updateToDeviceSuccess() { done++ }
            override fun updateToDeviceFailed(device: DevicesClass, err: String) { failed = err }
        })
        await(1)
        SelectGatewayModel().GetGatewayInfo("h1", object : SelectGatewayModel.GetGatewayListener {
            override fun getGatewaySuccess() { done++ }
            override fun getGatewayFailed(err: String) { failed = err }
            override fun getNoGateway() { failed = "no gateway" }
        })
        await(2)
        AliBasicDataModel().getAuthCode("", object : AliBasicDataModel.AliDataListener {
            override fun getDevicesStatusSuccess() { done++ }
            override fun getDevicesStatusFailed(err: String) { failed = err }
        })
        await(3)
        SceneDebuggingModel().getScene("h1", object : SceneDebuggingModel.SceneListener {
            override fun getSceneSuccess(data: ArrayList<SceneInfoBean>) { done++ }
            override fun getSceneFailed(err: String) { failed = err }
        })
        await(4)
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


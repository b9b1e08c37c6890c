package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.View
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud
import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.ThreeInOneListActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.ThreeInOneAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.ThreeInOneFloorHeatingActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.ThreeInOneFreshAirActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 65 and 67: the three-in-one controller, its endpoints and the floor-heating endpoint. */
@RunWith(RobolectricTestRunner::class)
class ThreeInOneTest {

    @Test
    fun eachRowOpensItsEndpointWithTheDeviceExtras() {
        val list = Robolectric.buildActivity(ThreeInOneListActivity::class.java, Intent()
            .putExtra("iotId", "dev-floor-1").putExtra("deviceName", "T1").putExtra("device_pk", "pk-3in1")
            .putExtra("title", "Three in one")).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = mapOf(R.id.ll_air to ThreeInOneAirRemotDeviceActivity::class.java,
            R.id.ll_floor to ThreeInOneFloorHeatingActivity::class.java,
            R.id.ll_fresh to ThreeInOneFreshAirActivity::class.java)
        for ((row, screen) in rows) {
            list.findViewById<View>(row).performClick()
            val next = shadowOf(list).nextStartedActivity
            assertEquals(screen.name, next.component!!.className)
            assertEquals("dev-floor-1", next.getStringExtra("iotId"))
            assertEquals("pk-3in1", next.getStringExtra("device_pk"))
            assertEquals("T1", next.getStringExtra("deviceName"))
            assertNull(next.getStringExtra("title"))
        }
    }

    /** Job 67: the floor-heating endpoint switches PowerSwitch_2, not the plain PowerSwitch. */
    @Test
    fun floorHeatingEndpointSwitchesItsOwnPower() {
        val device = IoTCloud.get().device("dev-floor-1")
        IoTCloud.get().writeProperties(device, IoTCloud.obj("PowerSwitch_2", 0, "TargetTemperature_2", 22, "TimerOnOff_2", ""))
        val controller = Robolectric.buildActivity(ThreeInOneFloorHeatingActivity::class.java,
            Intent().putExtra("iotId", "dev-floor-1").putExtra("title", "Floor")).setup()
        val panel = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        panel.findViewById<View>(R.id.iv_power).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, device.getJSONObject("properties").get("PowerSwitch_2"))
        assertEquals(0, device.getJSONObject("properties").opt("PowerSwitch"))
        controller.destroy()
    }
}

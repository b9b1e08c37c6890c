package com.bridanix.test.projectApp.connectConfig.router

import android.content.Intent
import android.os.Looper
import android.view.View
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

/** Job 65: the three-in-one controller opens its air-conditioner, floor-heating and fresh-air endpoints. */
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
}

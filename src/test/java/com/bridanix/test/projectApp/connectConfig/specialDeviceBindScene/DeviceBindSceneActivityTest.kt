/*
 * Drives the device-bind-scene screen under Robolectric and checks where each of its two buttons
 * leads. One test builds the activity, taps the bind button and reads the started intent. It then
 * taps the not-bind button on the same instance. nextStartedActivity removes each intent it
 * returns, so the second read sees only the second tap's start.
 */
package com.bridanix.test.projectApp.connectConfig.specialDeviceBindScene

import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity
import com.bridanix.test.projectApp.connectConfig.vdpToha.VdpLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 23: binding switches to scenes goes back to the gateway page in scene-bind mode; not binding goes to the VDP step. */
@RunWith(RobolectricTestRunner::class)
class DeviceBindSceneActivityTest {

    @Test
    fun bindGoesToSceneBindingAndNotBindToTheVdpStep() {
        val activity = Robolectric.buildActivity(DeviceBindSceneActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.devBindBtn).performClick()
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectGatewayActivity::class.java.name, bind.component!!.className)
        // The extra is read as a string and must equal "true"; a boolean extra under the same key
        // would read back as null here and fail.
        assertEquals("true", bind.getStringExtra("scenebind"))

        activity.findViewById<android.view.View>(R.id.devNotBindBtn).performClick()
        assertEquals(VdpLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

/*
 * Checks the two product-key predicates of DeviceAnyUtils against keys read from string resources,
 * with a plain Application in place of the app's own.
 */
package com.bridanix.test.utils

import android.app.Application
import com.bridanix.test.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Job 94: which switch product keys allow scene binding and which hide the binding rows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceAnyUtilsTest {
    /**
     * A getter, so each use fetches the current application instead of holding one captured at
     * construction.
     */
    private val c get() = RuntimeEnvironment.getApplication()

    @Test
    fun sceneBindingAndAmeliaKeysAreToldApart() {
        assertTrue(DeviceAnyUtils.isDualControlSence(c, c.getString(R.string.device_pk_two_switch_debug)))
        assertTrue(DeviceAnyUtils.isDualControlSence(c, c.getString(R.string.device_pk_one_switch_amelia_new)))
        assertFalse(DeviceAnyUtils.isDualControlSence(c, c.getString(R.string.device_pk_one_switch_amelia)))
        // A null key gives false rather than throwing.
        assertFalse(DeviceAnyUtils.isDualControlSence(c, null))
        assertTrue(DeviceAnyUtils.isAmeliaLightDevice(c, c.getString(R.string.device_pk_two_way_switch)))
        assertTrue(DeviceAnyUtils.isAmeliaLightDevice(c, c.getString(R.string.device_pk_three_switch_amelia_debug)))
        // The new one-switch key allows scene binding but does not count as an Amelia light
        // device, so the two checks do not cover the same keys.
        assertFalse(DeviceAnyUtils.isAmeliaLightDevice(c, c.getString(R.string.device_pk_one_switch_amelia_new)))
    }
}

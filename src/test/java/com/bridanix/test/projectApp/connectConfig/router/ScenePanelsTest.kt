package com.bridanix.test.projectApp.connectConfig.router

import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.click
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.open
import com.bridanix.test.projectApp.connectConfig.router.PanelTestSupport.state
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bindSetting.BindSettingActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSceneSwitch.TwoSceneSwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job 35: a key of a scene panel opens its binding settings; read-only panels leave the keys alone. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTextLaterToast::class])
class ScenePanelsTest {
    private val id = "dev-switch-1"

    @Test
    fun sceneKeyOpensBindSettingsForThatKey() {
        state(id, true)
        val a = open(TwoSceneSwitchActivity::class.java, id, R.string.device_pk_two_scene_switch)
        click(a, R.id.tv_scene_two)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BindSettingActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("keyID", -1))
        assertEquals(id, next.getStringExtra("iotId"))
        val readOnly = open(TwoSceneSwitchActivity::class.java, id, R.string.device_pk_two_scene_switch, isControl = false)
        click(readOnly, R.id.tv_scene_one)
        assertNull(shadowOf(readOnly).nextStartedActivity)
    }
}

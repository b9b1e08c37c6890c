/*
 * Callback contract through which the presenter hands back a scene list and a possibly null
 * single-bind definition.
 */
package com.bridanix.eliot.business.main.router.switchLighting.SceneSwitchDevice.model

import com.bridanix.test.data.dataClass.SceneInfoBean
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.model.SinglBind

import java.util.ArrayList

interface ISwitchSceneView {
    fun sceneList(sceneList: ArrayList<SceneInfoBean>)

    fun singleBindItem(single: SinglBind?)
}

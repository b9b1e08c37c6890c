package com.bridanix.test.data.sceneData

/**
 * A trigger, condition or action of a scene: its uri names the kind, params carries its JSON.
 */
class SceneTCAInfoBean {
    var uri: String = ""
    var params: Any? = null
}

/*
 * Holds a scene's local id, display name, icon and its list of device and value actions.
 */
package com.bridanix.test.data.dataClass

class SceneClass(
    var localSceneId : String,
    val name : String,
    val icon : String,
    val actions : ArrayList<SceneAction>
) {
    data class SceneAction(
        var deviceName:String,
        var valueName:String
    )
}

/*
 * Models a BaseAck whose body lists scenes, each with a name, an icon and two kinds of id.
 */
package com.bridanix.test.data.ack

import com.google.gson.JsonObject
import java.util.ArrayList

data class SceneAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody,
) : BaseAck {
    data class MessageBody(
        val scenes: ArrayList<SceneDataType>,
    ) {
        /**
         * sceneJson stays an untyped Gson JsonObject, so its contents are read by key rather than
         * through typed fields.
         */
        data class SceneDataType(
            val sceneId: String,
            val localSceneId: String,
            val name: String,
            val icon: String,
            val sceneJson: JsonObject,
        )
    }
}

/*
 * Typed acknowledgement that carries a code, a message and a body with separate scene and
 * automation lists of SceneInfoBean.
 */
package com.bridanix.test.data.ack

import com.bridanix.test.data.dataClass.SceneInfoBean

data class GetScenesV3List(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val scenes: ArrayList<SceneInfoBean>,
        val automations: ArrayList<SceneInfoBean>
    )
}

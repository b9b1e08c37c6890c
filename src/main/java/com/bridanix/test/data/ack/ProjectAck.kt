/*
 * Delivers a list of ProjectClass items nested one level down, as data.data, in a BaseAck
 * response.
 */
package com.bridanix.test.data.ack

import com.bridanix.test.data.dataClass.ProjectClass

class ProjectAck (
    override val code: String,
    override val message: String,
    override val data: MessageBody
):BaseAck {
    data class MessageBody (
        val data: ArrayList<ProjectClass>
    )

}

/*
 * Response implementing BaseAck whose data holds eight fields, all strings except the integer
 * type.
 */
package com.bridanix.test.data.ack

data class UserInfoAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val appId: String,
        val name: String,
        var phone: String,
        val type: Int,
        val avatar: String,
        val createTime: String,
        val isvId: String,
        val isvName: String
    )
}

/*
 * Models a BaseAck whose body holds a token, a refresh token and the token type.
 */
package com.bridanix.test.data.ack

data class RefreshTokenAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody,
) : BaseAck {
    data class MessageBody(
        val token: String,
        val refreshToken: String,
        val tokenType: String,
    )
}

/*
 * Login acknowledgement whose body carries both camelCase and snake_case token fields, plus role
 * and identity values.
 */
package com.bridanix.test.data.ack

data class LoginAck (
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    /**
     * expires_in is typed as String rather than a number, so any expiry arithmetic must parse it
     * first.
     */
    data class MessageBody (
        val token: String,
        val tokenType: String,
        val scope: String,
        val appId: String,
        val role: Int,
        val access_token: String,
        val token_type: String,
        val refresh_token: String,
        val expires_in: String,
        val authCode: String,
        val openid: String
    )
}

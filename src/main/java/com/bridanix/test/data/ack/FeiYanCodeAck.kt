/*
 * Carries a reply code and message, with a single authCode string as its data.
 */
package com.bridanix.test.data.ack

data class FeiYanCodeAck(
    override val code: String,
    override val message: String,
    override val data: MessageBodyBean
) : BaseAck {
    data class MessageBodyBean(
        val authCode: String
    )
}

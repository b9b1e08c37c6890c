/*
 * Response implementing BaseAck whose data body carries a single feedbackId string.
 */
package com.bridanix.test.data.ack

data class SuggestionAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val feedbackId: String
    )
}

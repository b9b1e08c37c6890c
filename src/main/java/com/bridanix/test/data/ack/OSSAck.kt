/*
 * Holds the access, policy and signature fields that arrive as the data of a BaseAck response.
 */
package com.bridanix.test.data.ack

data class OSSAck(
    override val code: String,
    override val message: String,
    override val  data: MessageBody
): BaseAck {

    /**
     * Because expire is a String, it must be parsed before any time comparison.
     */
    data class MessageBody(
        val accessId: String,
        val policy: String,
        val signature: String,
        val dir: String,
        val host: String,
        val expire: String,
        val callback: String,
        val fileName: String
    )
}

/*
 * Models an acknowledgement whose data narrows BaseAck's Any payload to MessageBody, which groups
 * setting lists by iotId.
 */
package com.bridanix.test.data.ack

data class AllHASettings(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val settings: List<SettingInfo>
    ) {
        data class SettingInfo(
            val iotId: String,
            val details: List<DetailInfo>
        ) {
            /**
             * One named setting, with its value kept as a raw string.
             */
            data class DetailInfo(
                val name: String,
                val value: String
            )
        }
    }
}

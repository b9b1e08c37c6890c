/*
 * Response type implementing BaseAck whose data groups settings by iotId, nesting three levels
 * deep.
 */
package com.bridanix.test.data.ack

data class SingleHASettings(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(
        val settings: List<SettingInfo>
    ) {
        data class SettingInfo(
            val iotId: String,
            val details: List<DetailsInfo>
        ) {
            /**
             * Both fields are strings, so any numeric setting value arrives as text.
             */
            data class DetailsInfo(
                val name: String,
                val value: String
            )
        }
    }
}

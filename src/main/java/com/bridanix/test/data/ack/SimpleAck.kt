/*
 * Models a BaseAck whose data is typed as Any, so no body structure is fixed.
 */
package com.bridanix.test.data.ack

data class SimpleAck(
    override val code: String,
    override val message: String,
    override val data: Any,
) : BaseAck

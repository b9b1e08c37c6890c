/*
 * Shared contract for acknowledgements: a string code and message plus an untyped payload.
 */
package com.bridanix.test.data.ack

interface BaseAck {
    val code: String
    val message: String
    val data: Any
}

/*
 * Holds a code, a message and an optional nested Data record with name, version fields and path.
 */
package com.bridanix.test.data.ack

data class VerCheckAck(
    val code: String,
    val message: String,
    val data: Data?,
) {
    data class Data(
        val name: String,
        val versionCode: String,
        val versionName: String,
        val path: String,
    )
}

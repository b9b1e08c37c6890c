/*
 * Shared constants: two string keys and six distinct integer codes, 0 through 5.
 */
package com.bridanix.test.projectApp.messageCenter

object MessageFilter{
    const val MESSAGE_ID = "message_id"
    const val MESSAGE_TYPE = "message_type"
    const val WORKER = 0
    const val SUPPORT = 1
    const val MANAGER = 2
    const val WORKER_FEEDBACK = 3
    const val WORKER_REMIND = 4
    const val WORKER_FAILURE = 5
}

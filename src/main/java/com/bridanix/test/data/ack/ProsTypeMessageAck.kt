/*
 * Models a BaseAck whose data holds one page of ProsTypeClass records.
 */
package com.bridanix.test.data.ack

import com.bridanix.test.data.dataClass.ProsTypeClass
import java.util.ArrayList

data class ProsTypeMessageAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody,
) : BaseAck {
    /**
     * Next to the page's items and its paging numbers, the body also carries two task counts,
     * numOfAllTask and numNotClosed.
     */
    data class MessageBody(
        val total: Int,
        val pageNo: Int,
        val pageSize: Int,
        val data: ArrayList<ProsTypeClass>,
        val numOfAllTask: Int,
        val numNotClosed: Int,
    )
}

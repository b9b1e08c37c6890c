/*
 * Holds a code, a message and one page of records, where Data wraps the DataBean list together
 * with its paging fields and counts.
 */
package com.bridanix.test.data.ack

data class WorkerFailureAck(

    val code: String,
    val data: Data,
    val message: String,

    ) {
    /**
     * pageNo, pageSize, total and numNotClosed are stored beside the list, and nothing here checks
     * them against its size.
     */
    data class Data(
        val data: List<DataBean>,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int,
        val numNotClosed: Int,
    ) {
        /**
         * Each entry keeps its times as Strings and its status and type as Ints.
         */
        data class DataBean(
            val id: String,
            val serialNumber: String,
            val createTime: String,
            val position: String,
            val description: String,
            val projectId: String,
            val projectName: String,
            val houseId: String,
            val houseName: String,
            val status: Int,
            val type: Int,
            val dueTime: String,
            val operationTime: String,
        )
    }
}

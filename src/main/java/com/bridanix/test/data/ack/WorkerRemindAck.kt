/*
 * Nested immutable data classes model a response: a code and message wrapping one page of DataBean
 * records plus its paging numbers.
 */
package com.bridanix.test.data.ack

data class WorkerRemindAck(
    val code: String,
    val `data`: Data,
    val message: String
) {
    data class Data(
        val `data`: List<DataBean>,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int
    ) {
        /**
         * Every field is non-null, and the time fields stay as unparsed String values.
         */
        data class DataBean(
            val id: String,
            val serialNumber: String,
            val createTime:String,
            val position:String,
            val description:String,
            val projectId:String,
            val projectName:String,
            val houseId:String,
            val houseName:String,
            val houseStatus:Int,
            val dueTime:String
        )
    }
}

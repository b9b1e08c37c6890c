/*
 * Models one paged feedback-list response: code and message fulfil the BaseAck contract, while
 * data carries the current page of entries together with its paging counts.
 */
package com.bridanix.test.data.ack

/**
 * 工人端获取反馈列表
 */
data class WorkerFeedbackAck(
    override val code: String,
    override val message: String,
    override val data : Data
): BaseAck{

    /**
     * pageNo, pageSize and total locate this page within the full result, and numNotClosed travels
     * alongside them as a separate count.
     */
    data class Data(
        val data : List<DataBean>,
        val pageNo : Int,
        val pageSize : Int,
        val total : Int,
        val numNotClosed : Int
    ){
        /**
         * Times are kept as raw Strings and status and type as plain Ints, so the caller must
         * parse the dates and interpret the codes.
         */
        data class DataBean(
                val id : String,
                val serialNumber : String,
                val createTime : String,
                val position : String,
                val description : String,
                val projectId : String,
                val projectName : String,
                val houseId : String,
                val houseName : String,
                val dueTime : String,
                val status : Int,
                val type : Int
        )
    }

}

/*
 * Describes a response holding one page of house entries with due times, filling the code, message
 * and data members that BaseAck requires.
 */
package com.bridanix.test.data.ack

data class ManagerRemindAck (
    override val code: String,
    override val message: String,
    override val data: Data
):BaseAck
{

    // The entries sit in data, next to pageNo, pageSize and the overall total.
    data class Data(
        val data: List<DataBean>,
        val pageNo: Int,
        val pageSize: Int,
        val total: Int
    ) {

        /**
         * Times are kept as strings and houseStatus as a raw Int, so callers must parse them.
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
            val dueTime: String,
            val houseStatus: Int
        )
    }
}

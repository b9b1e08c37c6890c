/*
 * Holds a detail response whose code, message and data override the members required by BaseAck,
 * with the payload nested as Data and its media as Info entries.
 */
package com.bridanix.test.data.ack

/**
 * 详情的返回
 */
data class DetailAck(
    override val code: String,
    override val message: String,
    override val data: Data
) : BaseAck {
    /**
     * Every field is non-null, so a payload missing any of them can't be built as this type; type
     * and status stay raw Int codes.
     */
    data class Data(
        val id: String,
        val serialNumber: String,
        val createTime: String,
        val type: Int,
        val position: String,
        val description: String,
        val projectId: String,
        val projectName: String,
        val projectManagerName: String,
        val houseId: String,
        val houseName: String,
        val status: Int,
        val isvId: String,
        val isvCode: String,
        val isvName: String,
        val installerId: String,
        val installerName: String,
        val installerPhone: String,
        val images: List<Info>,
        val videos: List<Info>
    ) {
        /**
         * One type serves both the images and videos lists, each entry carrying its own id,
         * suffix, url and createTime.
         */
        data class Info(
            val id: String,
            val suffix: String,
            val url: String,
            val createTime: String
        )
    }
}

/*
 * Acknowledgement for a paged house list, whose body also carries per-status house counts next to
 * the page items.
 */
package com.bridanix.test.data.ack

import com.bridanix.test.data.dataClass.HouseClass

/**
 * This is not a data class, so equality is by reference and no copy method is generated.
 */
class HouseMessageAck (
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody (
        val total: Int,
        val pageNo: String,
        val pageSize:String,
        val data: ArrayList<HouseClass>,
        /** 待安装的房屋数量 */
        val numToBeInstalled: Int,
        /** 安装中的房屋数量 */
        val numUnderInstallation: Int,
        /** 待验收的房屋数量 */
        val numToBeAccepted: Int,
        /** 已服务的房屋数量 */
        val numOfallHouse: Int
    )
}

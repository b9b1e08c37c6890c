/*
 * Models a reply whose data nests device sorts, each with a name, an icon and an array of detail
 * models.
 */
package com.bridanix.test.data.ack

import java.util.ArrayList

data class DeviceTypeAck(
    override val code: String,
    override val message: String,
    override val data: MessageBody
) : BaseAck {
    data class MessageBody(

        val deviceSortArr:ArrayList<DeviceSortType>

    ){
        data class DeviceSortType(
            val deviceSortName:String,/*设备分类名称*/
            val deviceSortIcon:String, /*	分类图标*/
            val deviceDetailArr:ArrayList<DeviceDetailSortType>/*	设备型号数组*/
        ){
            /**
             * Each model entry pairs a display name with its productKey and an image string.
             */
            data class DeviceDetailSortType(
                val sortName:String,/*型号名称	*/
                val productKey:String,/*	型号标识*/
                val image:String
            )
        }
    }
}

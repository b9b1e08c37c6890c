/*
 * Mutable record linked to both a project and a house; type and status are Ints, times Strings.
 */
package com.bridanix.test.data.dataClass

class ProsTypeClass(
    var id: String, var serialNumber: String, var createTime: String, var type: Int,
    var position: String, var description: String, var projectId: String,
    var projectName: String,var houseId:String,var houseName:String,
    var status:Int,var dueTime:String,var operationTime:String
)

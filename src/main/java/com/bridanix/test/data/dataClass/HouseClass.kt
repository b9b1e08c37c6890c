/*
 * Mutable house record linked to a project by projectId and projectName; times are kept as
 * Strings.
 */
package com.bridanix.test.data.dataClass

class HouseClass(
    var id: String, var serialNumber: String, var houseId: String,
    var houseName: String, var houseStatus: Int, var projectId: String,
    var projectName: String, var position: String, var createTime: String,
    var dueTime: String, var description: String
)

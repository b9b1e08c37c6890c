/*
 * Callbacks that report success, or failure with an error string, for device status, disband and
 * logout requests.
 */
package com.bridanix.test.projectApp.commonRequest.aliBasicData

interface AliBasicDataView {

    fun getDevicesStatusSuccess()

    fun getDevicesStatusFailed(err: String)

    fun disbandSuccess()

    fun disbandFailed(err: String)

    fun logoutSuccess()

    fun logoutFailed(err: String)
}

/*
 * Callbacks a settings screen implements for progress, toasts, device deletion outcomes and
 * renaming.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.commonMore.view

interface IMoreSettingView {
    fun showProgress()
    fun hideProgress()
    fun showToastMessage(message: String)
    fun deleteDeviceSucceed()
    fun deleteAgain(message: String)
    fun updateDeviceName(deviceName: String)
}

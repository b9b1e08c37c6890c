/*
 * Callbacks a device-info screen implements for progress, toasts and showing the firmware version
 * string.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.view

interface IDeviceInfoView {
    fun showProgress()
    fun hideProgress()
    fun showToastMessage(message: String)
    fun updateDeviceVersionShow(version: String)
}

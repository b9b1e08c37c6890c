/*
 * Callbacks a gateway settings page implements for a renamed device, a finished deletion, toasts
 * and progress.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.setting.view

/**
 * 智能设备配置详情页View
 */
interface IGatewaySettingView {

    fun updateDeviceName(deviceName:String)

    fun deleteDeviceSucceed()

    fun showToastMessage(message: String)

    fun showProgress()

    fun hideProgress()
}

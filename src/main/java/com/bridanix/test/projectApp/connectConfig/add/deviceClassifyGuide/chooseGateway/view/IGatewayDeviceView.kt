/*
 * Declares the screen callbacks that the gateway presenter drives: progress display, a device
 * panel filled with AliDeviceClass entries, toasts and a deletion-success notice.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.view

import com.bridanix.test.data.dataClass.AliDeviceClass

interface IGatewayDeviceView {

    fun showProgress()

    fun hideProgress()

    fun initDevicePanel(deviceInfoBeanList: ArrayList<AliDeviceClass>)

    fun showToastMessage(message: String)

    fun deleteDeviceSucceed()
}

/*
 * Declares two asynchronous gateway queries whose results come back through the listener, not as
 * return values.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.model

import com.bridanix.test.callback.OnRequestListener

interface IGatewayDeviceModel {

    fun getGatewayListByAccount(listener: OnRequestListener)

    fun getGatewaySubList(iotId: String, listener: OnRequestListener)

}

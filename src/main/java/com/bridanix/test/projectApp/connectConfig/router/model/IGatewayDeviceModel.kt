/*
 * Contract for the gateway queries, with results reported through OnRequestListener callbacks.
 */
package com.bridanix.test.projectApp.connectConfig.router.model

import com.bridanix.test.callback.OnRequestListener

interface IGatewayDeviceModel {
    /**
     * DESC 查询用户账号下绑定的网关设备列表
     **/
    fun getGatewayListByAccount(listener: OnRequestListener)

    fun getGatewaySubList(iotId: String, listener: OnRequestListener)
}

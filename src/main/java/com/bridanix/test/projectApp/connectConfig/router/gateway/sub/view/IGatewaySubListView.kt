/*
 * Contract a gateway sub-device list screen implements to show toasts and progress, refresh its
 * list and notify its adapter.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.sub.view

import com.bridanix.test.data.dataClass.GatewaySubListBean

interface IGatewaySubListView {
    fun showToastMessage(message: String)
    fun showProgress()
    fun hideProgress()
    fun refreshListUIShow(intelDeviceList: ArrayList<GatewaySubListBean>)
    fun refreshDeviceList()
    fun notifyAdapterDataSetChanged()
}

/*
 * Fetches a gateway's sub-device list through GatewayDeviceModel and hands it to the view.
 * showProgress runs before the request starts. A failure, or a JSONObject success, is posted
 * through mHandler, which hides progress and then either shows a toast or passes the parsed list
 * to refreshListUIShow.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.sub.presenter

import android.os.Handler
import com.alibaba.fastjson.JSON
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.GatewaySubListBean
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.GatewaySubListActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.view.IGatewaySubListView
import com.bridanix.test.projectApp.connectConfig.router.model.GatewayDeviceModel
import com.bridanix.test.projectApp.connectConfig.router.model.IGatewayDeviceModel
import org.json.JSONObject

/**
 * 内部智能设备有关逻辑
 *
 *
 * @param mGatewayDeviceView 页面View
 * @param activity 宿主Activity
 */
class GatewaySubListPresenter(val mGatewayDeviceView: IGatewaySubListView,val activity: GatewaySubListActivity) {
    /** 操作内部智能设备相关接口 */
    private var viewModel: IGatewayDeviceModel = GatewayDeviceModel()

    /** 刷新UI */
    private val mHandler: Handler = Handler()

    /**
     * 获取设备列表
     * @param iotId 设备id
     */
    fun requestGatewaySubList(iotId:String) {
        mGatewayDeviceView.showProgress()
        viewModel.getGatewaySubList(iotId,object :OnRequestListener{
            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mGatewayDeviceView.hideProgress()
                    // A null message falls back to the numeric code, e.g. code 404 shows "404".
                    mGatewayDeviceView.showToastMessage(message ?: code.toString())
                }
            }
            override fun onOk(result: Any?) {
                result?.let {
                    // Only an org.json JSONObject result is parsed; its "data" array is turned
                    // back into text so fastjson can map it to GatewaySubListBean objects.
                    val jsonObject = result as? JSONObject
                    jsonObject?.let {
                        val dataJA = jsonObject.getJSONArray("data")
                        val deviceList = JSON.parseArray(dataJA.toString(), GatewaySubListBean::class.java)
                        mHandler.post {
                            mGatewayDeviceView.hideProgress()
                            mGatewayDeviceView.refreshListUIShow(deviceList as ArrayList<GatewaySubListBean>)
                        }
                    }
                }
            }
        })
    }
}

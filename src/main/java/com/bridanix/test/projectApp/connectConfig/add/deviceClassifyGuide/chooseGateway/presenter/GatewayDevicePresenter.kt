/*
 * Fetches the account's gateway list through IGatewayDeviceModel and hands it to
 * IGatewayDeviceView. requestGatewayList shows progress first, and the model's listener then turns
 * the result's "data" array into AliDeviceClass objects. Both success and failure post back
 * through mHandler, which hides progress and then either fills the device panel or shows a toast.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.presenter

import android.os.Handler
import com.alibaba.fastjson.JSON
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.AliDeviceClass
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.GatewayDeviceActivity
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.model.GatewayDeviceModel
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.model.IGatewayDeviceModel
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.view.IGatewayDeviceView
import org.json.JSONObject

class GatewayDevicePresenter(val mGatewayDeviceView: IGatewayDeviceView,
                             val activity: GatewayDeviceActivity) {
    private var viewModel: IGatewayDeviceModel = GatewayDeviceModel()
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the presenter. The listener callbacks use it to reach the view on that thread.
     */
    val mHandler = Handler()

    /**
     * 获取网关列表
     */
    fun requestGatewayList() {
        mGatewayDeviceView.showProgress()
        viewModel.getGatewayListByAccount(object : OnRequestListener {
            override fun onOk(result: Any?) {
                // A result that is not a JSONObject returns here without posting anything, so
                // hideProgress is not called.
                val jsonObject = result as? JSONObject ?: return
                // The "data" array is turned back into text so fastjson can map each entry to a
                // AliDeviceClass.
                val data = jsonObject.getJSONArray("data").toString()
                val list = JSON.parseArray(data, AliDeviceClass::class.java)
                mHandler.post {
                    mGatewayDeviceView.hideProgress()
                    mGatewayDeviceView.initDevicePanel(list as ArrayList<AliDeviceClass>)
                }
            }

            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mGatewayDeviceView.hideProgress()
                    // With no message, the code is shown as text. For example, code 500 with a
                    // null message shows "500".
                    mGatewayDeviceView.showToastMessage(message ?: code.toString())
                }
            }
        })

    }
}

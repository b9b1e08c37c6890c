/*
 * Fetches a device's thing info through IntelligentModel and passes its firmware version to the
 * view. Results are posted to a Handler created with the presenter, so UI work runs on the looper
 * of the thread that built it, here the one running initView. Failures show a toast on the
 * activity directly instead of going through the view.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.presenter

import android.os.Handler
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.data.dataClass.DeviceFirmwareInfoBean
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.DeviceInfoActivity
import com.bridanix.test.projectApp.connectConfig.router.more.deviceInfo.view.IDeviceInfoView

import org.json.JSONObject

class DeviceInfoPresenter(
    val mDeviceInfoView: IDeviceInfoView, val activity: DeviceInfoActivity
) {

    private var mHandler = Handler()

    private var viewModel: IIntelligentModel = IntelligentModel()

    fun queryOtaInfo(iotId: String) {
        viewModel.getThingInfoGet(iotId, object : OnRequestListener {
            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    // Falls back to the numeric code when no message is given, so code 500 with a
                    // null message shows "500".
                    Toast.makeText(activity, message ?: code.toString(), Toast.LENGTH_SHORT).show()
                }
            }

            override fun onOk(result: Any?) {
                // Results that are not a JSONObject are ignored. A JSONObject is parsed again from
                // its text form into the bean, and a null firmwareVersion leaves the view
                // unchanged.
                if(result!=null && result as? JSONObject != null) {
                    val bean = JSON.parseObject(result.toString(), DeviceFirmwareInfoBean::class.java)
                    if (bean.firmwareVersion != null) {
                        mHandler.post {
                            mDeviceInfoView.updateDeviceVersionShow(bean.firmwareVersion)
                        }
                    }
                }
            }
        })
    }

}

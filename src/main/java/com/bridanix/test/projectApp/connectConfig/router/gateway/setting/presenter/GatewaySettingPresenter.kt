/*
 * Runs rename, reset and delete requests for a device through IntelligentModel and reports each
 * outcome to the view, showing progress first. Model callbacks reach the view by posting to a
 * Handler. Deleting is a chain: unbind the device and space, then reset it, and if the reset
 * fails, upload it again.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.setting.presenter

import android.os.Handler
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.view.IGatewaySettingView
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel

class GatewaySettingPresenter(val mMoreSettingView: IGatewaySettingView, val activity: GatewaySettingActivity) {
    private var viewModel = IntelligentModel()
    /**
     * Built with no arguments, this Handler uses the Looper of the thread that creates the
     * presenter, so posted view updates run on that thread.
     */
    private var mHandler = Handler()

    fun updateDeviceNameRequest(iotId: String, deviceName: String) {
        mMoreSettingView.showProgress()
        viewModel.updateDeviceNickname(iotId, deviceName, object : OnRequestListener {
            override fun onOk(result: Any?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                    // The view gets the trimmed name, while the model was sent the untrimmed one;
                    // for example, " Hall " is shown as "Hall".
                    mMoreSettingView.updateDeviceName(deviceName.trim())
                    mMoreSettingView.showToastMessage(activity.getString(R.string.room_modify_success))
                }
            }

            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                    // With no message from the request, the numeric code is shown as text; for
                    // example, code 500 shows "500".
                    mMoreSettingView.showToastMessage(message ?: code.toString())
                }
            }
        })
    }


    fun resetDevice(iotId: String, iotDeviceId: String, deviceName: String) {
        mMoreSettingView.showProgress()
        viewModel.resetDevice(iotId, object : OnRequestListener {
            override fun onOk(result: Any?) {
                mHandler.post {
                    mMoreSettingView.showToastMessage(activity.getString(R.string.intel_delete_success))
                }
                mMoreSettingView.deleteDeviceSucceed()
            }

            override fun onFail(code: Int, message: String?) {
                // Reset failed: fall back to uploading the device again
                mHandler.post {
                    // Retries with the device id, iot id and name, and on success reports the same
                    // deletion message as a direct reset.
                    viewModel.uploadAgain(iotDeviceId, iotId, deviceName, object : OnRequestListener {
                        override fun onOk(result: Any?) {
                            mHandler.post {
                                mMoreSettingView.showToastMessage(activity.getString(R.string.intel_delete_success))
                            }
                            mMoreSettingView.deleteDeviceSucceed()
                        }

                        override fun onFail(code: Int, message: String?) {
                            TODO("Not yet implemented")
                        }
                    })
                }
            }
        })
    }


    fun deleteDevice(iotId: String, iotDeviceId: String, deviceName: String) {
        mMoreSettingView.showProgress()
        // The reset step runs only after the unbind succeeds, and the progress shown above stays
        // up while the reset runs.
        viewModel.unbindHAAndSpace(iotDeviceId, iotId, "1", object : OnRequestListener {
            override fun onOk(result: Any?) {
                resetDevice(iotId, iotDeviceId, deviceName)
            }

            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                    mMoreSettingView.showToastMessage(message ?: code.toString())
                }
            }
        })
    }

}

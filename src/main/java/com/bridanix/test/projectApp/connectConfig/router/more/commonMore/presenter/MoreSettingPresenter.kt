/*
 * Presenter that drives IMoreSettingView through renaming and removing a device, calling
 * IntelligentModel and passing its callbacks back to the view. Each operation shows progress
 * first, and result handlers post view updates through a Handler. Removal is a chain:
 * unbindHAAndSpace, then resetSubDevice on success, which falls back to uploadAgain if the reset
 * fails. Success on either branch shows the delete-success toast and calls deleteDeviceSucceed.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.commonMore.presenter

import android.app.Activity
import android.os.Handler
import com.bridanix.test.R
import com.bridanix.test.callback.OnRequestListener
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.view.IMoreSettingView

class MoreSettingPresenter(
    val mMoreSettingView: IMoreSettingView,
    val activity: Activity
) {
    private var viewModel = IntelligentModel()
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this presenter, so
     * posted blocks run on that thread; a thread without a Looper throws here.
     */
    private var mHandler = Handler()

    /**
     * 修改设备昵称
     */
    fun updateDeviceNameRequest(iotId: String, deviceName: String) {
        mMoreSettingView.showProgress()
        viewModel.updateDeviceNickname(iotId, deviceName, object : OnRequestListener {
            // On failure only the progress indicator is hidden; the displayed name stays unchanged
            // and no message is shown.
            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                }
            }

            override fun onOk(result: Any?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                    // The request sends deviceName as given, but the view gets it trimmed: " Lamp
                    // " is sent as is and shown as "Lamp".
                    mMoreSettingView.updateDeviceName(deviceName.trim())
                    val showMsg = activity.getString(R.string.room_modify_success)
                    mMoreSettingView.showToastMessage(showMsg)
                }
            }
        })
    }

    /**
     * 初始化子设备，失败时重新上报
     */
    fun resetSubDevice(
        productKey: String,
        deviceName: String,
        iotId: String,
        iotDeviceId: String
    ) {
        mMoreSettingView.showProgress()
        viewModel.resetSubDevice(productKey, deviceName, object : OnRequestListener {
            override fun onOk(result: Any?) {
                mHandler.post {
                    val showMsg = activity.getString(R.string.intel_delete_success)
                    mMoreSettingView.showToastMessage(showMsg)
                }
                mMoreSettingView.deleteDeviceSucceed()
            }

            // The fallback re-reports the device by iotDeviceId, iotId and deviceName; productKey,
            // code and message from the failed reset are not passed on.
            override fun onFail(code: Int, message: String?) {
                //重置失败时改用 uploadAgain
                mHandler.post {
                    viewModel.uploadAgain(iotDeviceId, iotId, deviceName, object : OnRequestListener {
                        override fun onOk(result: Any?) {
                            mHandler.post {
                                val showMsg = activity.getString(R.string.intel_delete_success)
                                mMoreSettingView.showToastMessage(showMsg)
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

    /**
     * 删除设备
     */
    fun deleteDevice(
        iotDeviceId: String,
        productKey: String,
        deviceName: String,
        iotId: String
    ) {

        mMoreSettingView.showProgress()
        // Only a successful unbind moves on to resetSubDevice, which reuses the progress already
        // shown.
        viewModel.unbindHAAndSpace(iotDeviceId, iotId, "0", object : OnRequestListener {
            override fun onOk(result: Any?) {
                resetSubDevice(productKey, deviceName, iotId, iotDeviceId)
            }

            // A failed unbind ends the chain: progress is hidden, the fail toast appears and no
            // reset is tried.
            override fun onFail(code: Int, message: String?) {
                mHandler.post {
                    mMoreSettingView.hideProgress()
                    val showMsg = activity.getString(R.string.intel_delete_fail)
                    mMoreSettingView.showToastMessage(showMsg)
                }
            }
        })
    }
}

/*
 * Chains two loads: first the device list from AcceptenceDeviceModel, then
 * AliBasicDataModel.loginAli with the same house id. Only after the second succeeds does it tell
 * the activity to render.
 */
package com.bridanix.test.projectApp.acceptence.acceptenceDevice

import android.os.Handler

import com.bridanix.test.projectApp.commonRequest.aliBasicData.AliBasicDataModel

class AcceptencePresenter(val activity: AcceptenceDeviceActivty) : AcceptenceDeviceModel.AcceptenceDeviceListener, AliBasicDataModel.AliDataListener {
    override fun getDevicesStatusSuccess() {
        // The post goes to the looper of the thread that built the presenter, which is the main
        // thread in initView. The failure path below skips the handler.
        mHandler.post {
            activity.getDeviceSuccess()
        }
    }

    override fun getDevicesStatusFailed(err: String) {
        activity.getDeviceFailed(err)
    }

    var houseId = ""
    private var mHandler = Handler()
    private var aliModel :AliBasicDataModel? =null
    var model = AcceptenceDeviceModel()

    fun getDevice(houseId: String) {
        this.houseId = houseId
        model.getDevices(houseId, this)
    }

    /**
     * A failure in either step ends up in activity.getDeviceFailed.
     */
    override fun getDeviceSuccess() {
        aliModel = AliBasicDataModel()
        aliModel!!.loginAli(houseId,this)
    }

    override fun getDeviceFailed(err: String) {
        activity.getDeviceFailed(err)
    }

}

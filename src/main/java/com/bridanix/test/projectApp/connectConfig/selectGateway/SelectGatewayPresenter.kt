/*
 * Connects SelectGatewayActivity to SelectGatewayModel and AliBasicDataModel, acting as the
 * listener for both. When the house devices load, it requests an auth code. A later device-status
 * success either hands the gateway list and room title to the activity or reports one checked
 * iotId. The choice depends on the shared iotId field: getAllDevices clears it and
 * checkDeviceStatus sets it.
 */
package com.bridanix.test.projectApp.connectConfig.selectGateway

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler

import androidx.annotation.RequiresApi

import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.commonRequest.aliBasicData.AliBasicDataModel

class SelectGatewayPresenter(val activity : SelectGatewayActivity) : SelectGatewayModel.GetGatewayListener , SelectGatewayModel.UpdateListener ,AliBasicDataModel.AliDataListener {

    /**
     * A Handler built with no arguments posts to the looper of the thread that created this
     * presenter.
     */
    private val mHandler = Handler()


    var model  = SelectGatewayModel()
    var aliModel = AliBasicDataModel()
    /**
     * An empty value means a full house load; any other value is the single device whose status is
     * being checked.
     */
    var iotId = ""

    /**
     * Returns false as soon as any stored gateway has isConnected == 0, and true when every
     * gateway is connected or the list is empty.
     */
    fun isClickable() :  Boolean {
        var isCilcable = true
        for (devData in DataSingleCase.instance.gatewayData){
            if (devData.isConnected == 0){
                isCilcable = false
                break
            }
        }
        return isCilcable
    }

    fun getAllDevices(houseId : String){
        iotId = ""
        model.GetGatewayInfo(houseId, this)
    }

    fun checkDeviceStatus(iotId : String) {
        this.iotId = iotId
        aliModel.getDevicesStatus(this)
    }

    fun updateGatewayToService(device : DevicesClass){
        model.updateDeviceInfo(device,this)
    }




    @RequiresApi(Build.VERSION_CODES.M)
    override fun getDevicesStatusSuccess() {
        mHandler.post {
            if (iotId == ""){
                activity.getHouseDevicesSuccess(DataSingleCase.instance.gatewayData,DataSingleCase.instance.roomTitle)
            }else{
                activity.updateInAliSuccess(iotId)
            }
        }

    }

    override fun getDevicesStatusFailed(err: String) {
        mHandler.post {
            activity.getHosueDevicesFailed(err)
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun getGatewaySuccess() {
        aliModel.getAuthCode("",this)
    }

    override fun getGatewayFailed(err: String) {
        activity.getHosueDevicesFailed(err)
    }

    override fun getNoGateway() {
        activity.getNoHouseDevices()
    }



    @RequiresApi(Build.VERSION_CODES.M)
    override fun updateToDeviceSuccess() {
        activity.updateClickStatus()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun updateToDeviceFailed(device : DevicesClass, err: String) {
        // A device with an iotId is passed to disbangGateway, and iotId is cleared so that a later
        // status success reports the full gateway list.
        if (device.iotId != ""){
            aliModel.disbangGateway(device.iotId ,this)
            iotId = ""
        }
        mHandler.post {
            activity.updateFailed(false,err)
        }
    }

    fun logoutIot(){
    }



}

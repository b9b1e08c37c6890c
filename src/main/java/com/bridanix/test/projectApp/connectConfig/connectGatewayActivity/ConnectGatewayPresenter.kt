/*
 * Presenter between ConnectGatewayActivity and two models: it forwards device uploads and status
 * queries, and its listener callbacks report results back to the activity. The iotId field is
 * shared state. updateStatus sets it, getDevicesStatusSuccess reports success only while it is
 * non-empty, and a failed upload that unbinds a device clears it.
 */
package com.bridanix.test.projectApp.connectConfig.connectGatewayActivity

import com.aliyun.alink.linksdk.alcs.api.AlcsCoAPSdk
import com.bridanix.test.data.dataClass.DevicesClass
import com.bridanix.test.projectApp.commonRequest.aliBasicData.AliBasicDataModel
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayModel

class ConnectGatewayPresenter(val activity: ConnectGatewayActivity):
    SelectGatewayModel.UpdateListener,
    AliBasicDataModel.AliDataListener {

    var aliModel : AliBasicDataModel = AliBasicDataModel()
    var uptoServiceModel : SelectGatewayModel = SelectGatewayModel()
    var iotId = ""


    /**
     * Returns false as soon as any device in any room of the DataSingleCase singleton has
     * isConnected equal to 0. It returns true when every device is nonzero or there are no rooms
     * or devices.
     */
    public fun isClickable() : Boolean
    {
        for (room in DataSingleCase.getInstance().roomDatas)
        {
            for (dc in room.devices)
            {
                if (dc.isConnected == 0)
                {
                    return false
                }
            }
        }


        return true
    }


    //更新设备状态
    public fun updateStatus(iotId : String)
    {
        this.iotId = iotId
        aliModel.getDevicesStatus(this)
    }

    public fun upToService(device : DevicesClass)
    {
        uptoServiceModel.updateDeviceInfo(device,this)
    }

    override fun updateToDeviceSuccess() {
        activity.updateList()
    }

    override fun updateToDeviceFailed(device: DevicesClass, err: String) {
        //已经绑定的子设备要解绑
        if (device.iotId != "")
        {
            aliModel.disbandSubDevice(device.productKey,device.iotDeviceName,this)
            // Clearing iotId makes a later getDevicesStatusSuccess skip activity.updateSuccess.
            iotId = ""
        }

        // This failure is posted through AlcsCoAPSdk.mHandler, while getDevicesStatusFailed calls
        // the activity directly.
        AlcsCoAPSdk.mHandler.post{
            activity.updateFailed(err)
        }
    }

    override fun getDevicesStatusSuccess() {
        if (iotId != "")
            activity.updateSuccess(iotId)
    }

    override fun getDevicesStatusFailed(err: String) {
        activity.updateFailed(err)
    }
}

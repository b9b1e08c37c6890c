/*
 * Discovers nearby devices and provisions a device onto Wi-Fi through the Alibaba device-center
 * SDK, keeping the results in this view model. Discovery callbacks add each found device to one
 * shared list, which grows across callbacks and across calls to findLocalDevice. Each callback
 * then passes the whole accumulated list to the listener. Provisioning runs as a chain of SDK
 * callbacks: pre-check, prepare (where the Wi-Fi credentials are sent), then the result. A
 * successful result with a device ends in bindDeviceByUser, which stores that device's identity
 * fields. isLoading is cleared on a failed pre-check, a failed result, a missing device, or in
 * bindDeviceByUser.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.aliyun.alink.business.devicecenter.api.add.AddDeviceBiz
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo
import com.aliyun.alink.business.devicecenter.api.add.IAddDeviceListener
import com.aliyun.alink.business.devicecenter.api.add.ProvisionStatus
import com.aliyun.alink.business.devicecenter.api.discovery.DiscoveryType
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr
import com.aliyun.alink.business.devicecenter.base.DCErrorCode
import com.bridanix.test.R
import com.bridanix.test.callback.OnDeviceFoundListener
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDeviceListItem
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.DeviceBindBusiness
import com.bridanix.test.utils.GsonHelper

class BindGatewayModel : ExtViewModel() {
    val isLoading = MutableLiveData<Boolean>()

    /**
     * Accumulated discovery results. This list is never cleared here, and it is the same list
     * object that is handed to the listener each time.
     */
    internal var foundDeviceListItems = mutableListOf<FoundDeviceListItem>()
    private var deviceBindBusiness: DeviceBindBusiness? = null

    fun findLocalDevice(context: Context, listener: OnDeviceFoundListener) {
        isLoading.value = true

        val localDeviceMgr = LocalDeviceMgr.getInstance()
        localDeviceMgr.startDiscovery(context, object : IDiscoveryListener {
            override fun onLocalDeviceFound(deviceInfo: DeviceInfo) {
                Log.e(
                    "DeviceAddBusiness",
                    "--发现设备--" + JSON.toJSONString(deviceInfo)
                )
                val localDeviceListItem = FoundDeviceListItem()
                // Devices reported through onLocalDeviceFound are marked "need_bind", while
                // enrollee devices are marked "need_connect". Both kinds are tagged
                // CLOUD_ENROLLEE_DEVICE.
                localDeviceListItem.deviceStatus = "need_bind"
                localDeviceListItem.discoveryType = DiscoveryType.CLOUD_ENROLLEE_DEVICE
                localDeviceListItem.deviceInfo = deviceInfo
                localDeviceListItem.deviceName = deviceInfo.deviceName
                localDeviceListItem.productKey = deviceInfo.productKey

                // Duplicate detection depends on FoundDeviceListItem's equality. A repeated
                // discovery is skipped only when that equality treats the two items as the same.
                if (!foundDeviceListItems.contains(localDeviceListItem)) {
                    foundDeviceListItems.add(localDeviceListItem)
                }
                listener.onOK(foundDeviceListItems)
            }

            override fun onEnrolleeDeviceFound(deviceInfos: List<DeviceInfo>) {
                Log.e(
                    "DeviceAddBusiness",
                    "--发现设备待配网设备--" + JSON.toJSONString(deviceInfos)
                )
                // Every device in the batch is added before the listener is called, so the
                // listener is called once per batch, not once per device.
                for (deviceInfo in deviceInfos) {
                    val enrolleeListItem = FoundDeviceListItem()
                    enrolleeListItem.deviceStatus = "need_connect"
                    enrolleeListItem.discoveryType = DiscoveryType.CLOUD_ENROLLEE_DEVICE
                    enrolleeListItem.deviceInfo = deviceInfo
                    enrolleeListItem.deviceName = deviceInfo.deviceName
                    enrolleeListItem.productKey = deviceInfo.productKey

                    if (!foundDeviceListItems.contains(enrolleeListItem)) {
                        foundDeviceListItems.add(enrolleeListItem)
                    }
                }
                listener.onOK(foundDeviceListItems)
            }
        })
    }

    /**
     * Holds the identity of the last provisioned device. These stay empty strings until
     * bindDeviceByUser runs after a successful provisioning.
     */
    var deviceName: String = ""
    var deviceIotId: String = ""
    var productKey: String = ""
    var token: String = ""
    fun startConfigDevice(context: Context, productKey: String, wifiSsid: String, wifiPwd: String) {
        val deviceInfo = DeviceInfo()
        deviceInfo.productKey = productKey
        // The SDK receives only the product key and this link type string. setDevice must be
        // called before startAddDevice so that the add flow has a target.
        deviceInfo.linkType = "ForceAliLinkTypeNone"
        AddDeviceBiz.getInstance().setDevice(deviceInfo)
        AddDeviceBiz.getInstance().startAddDevice(context, object : IAddDeviceListener {
            override fun onPreCheck(isOk: Boolean, errorCode: DCErrorCode?) {
                if (!isOk) {
                    isLoading.value = false
                }
            }

            override fun onProvisioning() {
            }

            override fun onProvisionPrepare(type: Int) {
                // The Wi-Fi credentials are sent only once the SDK reports that provisioning is
                // prepared, together with 90 as the third argument.
                AddDeviceBiz.getInstance().toggleProvision(wifiSsid, wifiPwd, 90)
            }

            override fun onProvisionedResult(
                isSuccess: Boolean,
                deviceInfo: DeviceInfo?,
                errorCode: DCErrorCode?,
            ) {
                // Every way this flow can end, except success with a device, clears isLoading
                // here. The success path leaves clearing to bindDeviceByUser.
                if (!isSuccess) {
                    isLoading.value = false
                } else {
                    if (deviceInfo != null) {
                        // Publishes the provisioned device as JSON through strNotice before its
                        // fields are recorded.
                        strNotice.value = GsonHelper.toJson(deviceInfo)
                        bindDeviceByUser(deviceInfo)
                    } else {
                        isLoading.value = false
                    }
                }
            }

            override fun onProvisionStatus(provisionStatus: ProvisionStatus?) {

            }
        })
    }

    /**
     * Records the device locally and reports completion. It clears isLoading, posts the done
     * string resource, and copies the name, id, product key and token into the fields above. It
     * makes no further call of its own.
     */
    fun bindDeviceByUser(deviceInfo: DeviceInfo) {
        Log.e("..........", GsonHelper.toJson(deviceInfo))
        this.isLoading.value = false
        resIdNotice.value = R.string.done
        this.deviceName = deviceInfo.deviceName
        this.deviceIotId = deviceInfo.id
        this.productKey = deviceInfo.productKey
        this.token = deviceInfo.token

    }

}

/*
 * Declares a listener interface whose four callbacks report success, or failure with an error
 * string.
 */
package com.bridanix.test.projectApp.connectConfig.connectGatewayActivity

class ConnectGatewayModel {

    // 综合业务接口
    public interface UpdateDeviceStatusListener {
        fun updateToDeviceSuccess()
        fun updateToDeviceFailed(err: String)
        fun onSuccess()
        fun onFailed(err: String)
    }

}

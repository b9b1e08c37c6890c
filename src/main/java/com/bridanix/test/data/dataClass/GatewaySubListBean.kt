package com.bridanix.test.data.dataClass

/**
 * A sub-device of a gateway as the cloud lists it.
 */
class GatewaySubListBean {
    var iotId: String? = null
    var productKey: String? = null
    var deviceName: String? = null
    var nickName: String? = null
    var image: String? = null
}

/*
 * Callback through which the presenter tells its view that the specification request succeeded.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.model

public interface DZIAirRemoteView {
    public fun TlsBack()
}

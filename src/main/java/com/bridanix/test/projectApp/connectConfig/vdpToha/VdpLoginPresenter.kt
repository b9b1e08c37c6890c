/*
 * Hands a QR code to its own VdpLoginModel and acts as its listener, relaying each success or
 * failure straight to the activity.
 */
package com.bridanix.test.projectApp.connectConfig.vdpToha

class VdpLoginPresenter(val activity: VdpLoginActivity): VdpLoginModel.VdpLoginListener {
    var model: VdpLoginModel = VdpLoginModel()

    fun sendRequest(qrCode: String) {
        model.VdpLogin(qrCode, this)
    }

    override fun vdpLoginSuccess() {
        activity.vdpLoginSuccess()
    }

    override fun vdpLoginFailed(err: String) {
        activity.vdpLoginFailed(err)
    }
}

/*
 * Binds a scanned QR code to the current house by sending both to the bind endpoint, then reports
 * the outcome to a listener. The error callback's message also ends in vdpLoginFailed.
 */
package com.bridanix.test.projectApp.connectConfig.vdpToha

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class VdpLoginModel: ExtViewModel() {
    interface VdpLoginListener{
        fun vdpLoginSuccess()
        fun vdpLoginFailed(err: String)
    }

    fun VdpLogin(qrCode: String, listener: VdpLoginListener) {
        // Uses the same key as addJob below, so a new call first cancels any earlier job
        // registered under it.
        cancelJob("engineering/v2/vdpBindHa/scanQRCodeToBindVdpAndHa")

        val houseId = DataSingleCase.getInstance().hosueId

        val jsonBody = RequestJsonBody.create {
            put("houseId",houseId)
            put("qrCode",qrCode)
        }

        addJob("engineering/v2/vdpBindHa/scanQRCodeToBindVdpAndHa", GlobalScope.requestOnUiThread({
            val result = RetrofitHelper.webservice.vdpLoginBindAs(jsonBody)
            // Only a code of exactly "0" counts as success; any other code passes the server's
            // message to the listener.
            if(result.code == "0"){
                listener.vdpLoginSuccess()
            }
            else{
                listener.vdpLoginFailed(result.message)
            }
        }, { msg ->
            listener.vdpLoginFailed(msg)
        }))
    }

}

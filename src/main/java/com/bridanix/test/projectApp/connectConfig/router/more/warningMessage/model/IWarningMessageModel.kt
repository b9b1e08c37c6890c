/*
 * Declares how to fetch a device's warning messages of a given type, with the answer delivered
 * later through an OnRequestListener.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.model

import com.bridanix.test.callback.OnRequestListener

interface IWarningMessageModel {
    fun getDeviceWarningMessage(iotId:String, type:String, listener: OnRequestListener)
}

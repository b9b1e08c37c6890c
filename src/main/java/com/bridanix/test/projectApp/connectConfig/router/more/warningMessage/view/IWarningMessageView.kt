/*
 * Declares the callbacks a warning-message screen implements: showing a toast, showing and hiding
 * progress, replacing the grouped message list, and displaying device creation and online times.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.view

import java.util.ArrayList
import java.util.LinkedHashMap

interface IWarningMessageView {
    fun showToastMessage(message: String)
    fun showProgress()
    fun hideProgress()
    fun refreshMessage(messageList: LinkedHashMap<String, ArrayList<String>>)
    fun updateDeviceInfo(createTime: String, onlineTime: String)
}

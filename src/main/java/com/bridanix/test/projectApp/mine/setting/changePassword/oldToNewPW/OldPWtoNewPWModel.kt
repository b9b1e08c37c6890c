/*
 * Sends an old and new password to the change-password endpoint and reports the result through
 * OnOldPWRightListener. Each call cancels any job under the endpoint path, then registers the new
 * request under that same key.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.oldToNewPW

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class OldPWtoNewPWModel : ExtViewModel() {

    private val passwordRegex = "^(?=.*\\d)(?=.*[A-Za-z]).{6,16}$"

    /**
     * 通过旧密码来修改密码
     */
    fun changePW(oldPW: String, newPW: String, listener: OnOldPWRightListener) {
        // Uses the same key as addJob below, so a repeated call replaces the earlier request with
        // the new one.
        cancelJob("engineeringapp/v1/user/changePasswordByOldPassword")
        val body = RequestJsonBody.create {
            put("password", oldPW)
            put("newPwd", newPW)
        }
        addJob(
         "engineeringapp/v1/user/changePasswordByOldPassword",
            requestOnUiThread(
                GlobalScope,
                {
                    val ack = RetrofitHelper.webservice.resetPWDA(body)
                    // Only code "0" counts as success; any other code is parsed to Int and passed
                    // on with the server message.
                    if(ack.code == "0"){
                        listener.onSuccess()
                    }else{
                        listener.onFailed(ack.code.toInt(), ack.message)
                    }
                },
                {
                    // Request errors are reported with code -1 and the error value as the message.
                    listener.onFailed(-1, it)
                }
            )
        )
    }

    interface OnOldPWRightListener {
        fun onSuccess()
        fun onFailed(code: Int, erroeMsg: String)
    }
}

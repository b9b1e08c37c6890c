/*
 * Sends the change-password-by-code request in a GlobalScope coroutine and reports the outcome
 * through OnPhoneChangeListener.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper

import kotlinx.coroutines.GlobalScope

class PhoneCodeToNewPWModel : ExtViewModel() {
    private val passwordRegex = "^(?=.*\\d)(?=.*[A-Za-z]).{6,16}\$";

    fun changePW(newPW: String, code: String, listener: OnPhoneChangeListener) {
        // Calls cancelJob with the same key that addJob registers under below.
        cancelJob("engineeringapp/v1/user/changePasswordByCode")

        val requestBody = RequestJsonBody.create {
            put("newPwd", newPW)
            put("type", 0)
            put("verfCode", code)
        }

        // The second lambda is the failure path and passes its string to passwordChangeFailed.
        addJob("engineeringapp/v1/user/changePasswordByCode", GlobalScope.requestOnUiThread({
            val ack = RetrofitHelper.getWebservice().resetPWDByVertifyCode(requestBody)
            // Only the code "0" counts as success; any other code passes the server's message to
            // passwordChangeFailed.
            if (ack.code == "0") {
                listener.passwordChangeSuccess()
            } else {
                listener.passwordChangeFailed(ack.message)
            }
        }, {listener.passwordChangeFailed(it)}))
    }

    interface OnPhoneChangeListener {
        fun passwordChangeFailed(err: String)
        fun passwordChangeSuccess()
    }
}

/*
 * Sends a forgot-password request on a coroutine and reports the outcome through the OnForgetPwd
 * callbacks. The endpoint path string is the key passed to both cancelJob and addJob, so the two
 * calls must keep the same text. The request body fixes type to "0".
 */
package com.bridanix.test.projectApp.login.forgetPassword

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class ForgetPasswordModel : ExtViewModel() {

    interface OnForgetPwd {
        //修改密码成功
        fun changeSuccess()

        //修改密码失败
        fun changeFailed(err: String)
    }

    /**
     * 修改密码请求
     */
    fun changePasswordRequest(account: String, vertifyCode: String, newPwd: String, listener: OnForgetPwd) {
        cancelJob("engineeringapp/v1/user/forgetPassword")
        val body = RequestJsonBody.create {
            put("account", account)
            put("type", "0")
            put("verfCode", vertifyCode)
            put("newPwd", newPwd)
        }

        // A code of "0" calls changeSuccess; any other code passes the server message to
        // changeFailed, and an exception passes its string to changeFailed too.
        val job = GlobalScope.requestOnUiThread(executable = {
            val ack = RetrofitHelper.webservice.forgetPassword(body)
            when (ack.code) {
                "0" -> listener.changeSuccess()
                else -> listener.changeFailed(ack.message)
            }
        }, onException = {
            listener.changeFailed(it)
        })

        addJob("engineeringapp/v1/user/forgetPassword", job)
    }
}

/*
 * Sends a verification-code request for an account and reports the result through
 * OnVertifySendListener. requestVerifyCode builds a JSON body and registers the network call with
 * addJob under the endpoint path. Only a response code of "0" leads to onSendSuccess, while other
 * codes and request errors both reach onSendFailed.
 */
package com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest

import android.util.Log
import androidx.databinding.ObservableField
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class GetVertifyCodeModel : ExtViewModel() {


    interface OnVertifySendListener {
        fun onSendSuccess()
        fun onSendFailed(err: String)
    }

    override val accountHelper: AccountManager by lazy { AccountManager.getInstance() }
    val account = ObservableField<String>(accountHelper.account)

    //获取验证码
    fun requestVerifyCode(phone: String, listener: OnVertifySendListener) {
        // Uses the same key as addJob below, so a job already registered under this path is
        // cancelled before the new one is added.
        cancelJob("/public/v1/verificationcode/getByAccount")
        val body = RequestJsonBody.create {
            put("account", phone)
            put("accountType", 0)
        }
        addJob(
            "/public/v1/verificationcode/getByAccount",
            requestOnUiThread(GlobalScope, {
                val ack = RetrofitHelper.getWebservice().getCode(body)
                // Success is an exact string match on "0"; any other code passes the server's
                // message on to onSendFailed.
                if (ack.code == "0") {
                    Log.i("**获取验证码成功", "**获取验证码成功")
                    listener.onSendSuccess()
                } else {
                    listener.onSendFailed(ack.message)
                    Log.i("**获取验证码失败", "**获取验证码失败")
                }
            }) {
                listener.onSendFailed(it)
            })
    }
}

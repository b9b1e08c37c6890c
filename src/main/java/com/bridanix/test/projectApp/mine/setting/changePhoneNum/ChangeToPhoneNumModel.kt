/*
 * Sends a request to bind a new phone number, confirmed by a verification code, and reports the
 * outcome through OnNewPhoneListener. changeToNewPhone builds a JSON body, runs the Retrofit call
 * through requestOnUiThread, and keeps the job under a fixed key.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class ChangeToPhoneNumModel : ExtViewModel() {

    fun changeToNewPhone(
        newPhone: String,
        code: String,
        listener: OnNewPhoneListener
    ) {

        val key = "engineeringapp/v1/user/changeContact"
        // The same key goes to cancelJob here and to addJob below, so each new request is tracked
        // under one entry.
        cancelJob(key)
        val body = RequestJsonBody.create {
            put("account", newPhone)
            put("accountType", 0)
            put("verfCode", code)
        }

        val job = GlobalScope.requestOnUiThread({
            val ack = RetrofitHelper.webservice.checkNewPhone(
                body
            )
            // Only code "0" counts as success; any other code passes the server's message to
            // changeFailed.
            if (ack.code == "0") {
                listener.changeSuccess()
            } else {
                listener.changeFailed(ack.message)
            }
        }, {
            listener.changeFailed(it)
        })
        addJob(key, job)
    }


    interface OnNewPhoneListener {
        fun changeSuccess()
        fun changeFailed(err: String)
    }
}

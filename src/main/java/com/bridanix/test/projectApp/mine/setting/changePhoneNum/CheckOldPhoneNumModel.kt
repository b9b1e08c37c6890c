/*
 * Checks an old phone number against a verification code with one network request and reports the
 * result through OnOldPhoneCheckListener. The request body is built first, then the call is
 * registered as a job under the endpoint path.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope

class CheckOldPhoneNumModel:ExtViewModel() {

    fun checkValidOfOldPhoneNum(code:String,oldPhone:String,listener: OnOldPhoneCheckListener){
        // The same path string is the key given to addJob below, so a check already held under
        // that key goes to cancelJob before the new one is added.
        cancelJob("engineeringapp/v1/user/checkAccountByVerificationCode")
        val map =RequestJsonBody.create{
            this.put("account",oldPhone)
            this.put("accountType",0)
            this.put("verfCode",code)
        }

        // Exceptions from the call also go to checkFailed, so the listener hears about server
        // rejections and call failures through the same method.
        addJob("engineeringapp/v1/user/checkAccountByVerificationCode",GlobalScope.requestOnUiThread(
            executable = {
                RetrofitHelper.webservice.checkOldPhone(map).apply {
                    // Only the string "0" counts as success; any other code sends the response
                    // message to checkFailed.
                    if (this.code=="0"){
                        listener.checkSucceed()
                    }else{
                        listener.checkFailed(message)
                    }

                }

            },onException = {
                listener.checkFailed(it)

            }
        ))


    }




    interface OnOldPhoneCheckListener{
        fun checkSucceed()

        fun checkFailed(err:String)
    }
}

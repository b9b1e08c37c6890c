/*
 * Runs the two network calls behind the profile screen, fetching user info and logging out, and
 * reports each outcome through an onGetInfoListener. Each request is registered with addJob under
 * a path string key right after cancelJob on the same key, so a repeated call cancels the one
 * still running. Server replies are judged by their code in handleResult or inside logout, while
 * transport errors arrive as a message string in the second lambda.
 */
package com.bridanix.test.projectApp.mine.mineFragment

import android.util.Log
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.UserInfoAck
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import com.bridanix.test.utils.network.Webservice
import kotlinx.coroutines.GlobalScope

class MineModel : ExtViewModel() {
    private val webservice: Webservice = RetrofitHelper.webservice


    //获取个人信息及注销请求的回调
    interface onGetInfoListener {
        fun onSuccess(personalInfo: UserInfoAck.MessageBody)

        fun onFailed(code: Int, err: String)

        fun logoutSuccess()

        fun logoutFailed(err: String)
    }

    fun getPersonalInfo(listener: onGetInfoListener) {
        cancelJob("engineeringapp/v1/user/getUserInfo")
        val body = RequestJsonBody.create { }
        addJob(
            "engineeringapp/v1/user/getUserInfo",
            requestOnUiThread(
                GlobalScope,
                {
                    //网络请求
                    val result = webservice.getPersonalInfo(body)
                    handleResult(result, listener)
                },
                {
                    // Transport errors carry no server code, so -1 is passed in its place.
                    listener.onFailed(-1, it)
                }
            )
        )
    }

    //注销请求
    fun logout(listener: onGetInfoListener) {
        cancelJob("/userapp/v2/logout")
        AccountManager.getInstance().access_token.toString()
        //请求体
        val body = RequestJsonBody.create { }
        addJob(
            "/userapp/v2/logout",
            requestOnUiThread(
                GlobalScope,
                {
                    val result = webservice.userLogout(body)
                    Log.i("*****ack的code值为",result.code)
                    // Code "0" and code "9901001018" both count as a successful logout; any other
                    // code passes the server message to logoutFailed.
                    if(result.code == "0") listener.logoutSuccess()
                    else if(result.code == "9901001018") listener.logoutSuccess()
                    else listener.logoutFailed(result.message)
                },
                {//错误信息含401时也视为退出成功
                    Log.i("*****it的值为", it)
                    if(it.contains("401")) listener.logoutSuccess()
                    else listener.logoutFailed(it)
                }
            )
        )
    }


    //请求结果处理
    fun handleResult(ack: UserInfoAck, listener: onGetInfoListener) {
        // Only code "0" delivers data; any other code is parsed to Int and handed to onFailed with
        // the server message.
        if (ack.code == "0") listener.onSuccess(ack.data)
        else listener.onFailed(ack.code.toInt(), ack.message)
    }


    /**
     * Cancels all jobs tracked through ExtViewModel, covering both keys used above.
     */
    fun clear() {
        cancelAllJob()
    }
}

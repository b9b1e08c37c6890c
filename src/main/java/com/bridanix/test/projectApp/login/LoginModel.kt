/*
 * Sends login and token-refresh requests and reports each outcome through the two listener
 * interfaces. Each request first cancels any job held under its path string, then registers the
 * new job under that same key. Both login paths end in handleResult, which passes the data of a
 * code "0" response to AccountManager. refreshToken instead writes the new token pair straight
 * into AccountManager.
 */
package com.bridanix.test.projectApp.login

import android.util.Log
import androidx.databinding.ObservableField
import com.bridanix.test.component.ExtViewModel
import com.bridanix.test.data.ack.LoginAck
import com.bridanix.test.utils.AccountManager
import com.bridanix.test.utils.ext.requestOnUiThread
import com.bridanix.test.utils.ext.str
import com.bridanix.test.utils.network.RequestJsonBody
import com.bridanix.test.utils.network.RetrofitHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LoginModel : ExtViewModel() {

    private val webservice = RetrofitHelper.webservice
    /**
     * Lazy, but first read during construction by the account and password fields below.
     */
    override val accountHelper: AccountManager by lazy { AccountManager.getInstance() }
    /**
     * Only stored and returned here; callers set its value.
     */
    private var loginType = 0

    /**
     * These bound fields start from the account and password that AccountManager already holds.
     */
    val account = ObservableField(accountHelper.account)     //登录用户名
    val password = ObservableField(accountHelper.password)   //登录密码
    val verifyCode = ObservableField<String>("")             //登录验证码

    interface OnLoginFinishedListener {
        fun onSuccess()

        fun onFailed(error: String)
    }

    interface OnRefreshListener {
        fun refreshSuccess()

        fun refreshFailed()

    }

    fun getLoginType(): Int = loginType

    fun setLoginType(pType: Int) {
        loginType = pType

    }

    //用户名密码的形式登录
    fun passwordLogin(listener: OnLoginFinishedListener, user: String, password: String) {
        var jobName = "engineering/v1/login/password"
        cancelJob(jobName)
        val body = RequestJsonBody.create {
            it.put("account", user)
            it.put("accountType", "0")
            it.put("password", password)
        }
        // The request block stores the user as the account before handleResult runs, so it is kept
        // even when the server rejects the login. Request errors go to onFailed.
        addJob(jobName, requestOnUiThread(GlobalScope, {
            val ack = webservice.loginPWD(body)
            accountHelper.account = user
            handleResult(ack, listener)
        }, { listener.onFailed(it) }))
    }

    /**
     * Only code "0" counts as success. Any exception thrown while storing the login data is
     * reported as a failure, using its message or, if that is null, its text form.
     */
    fun handleResult(ack: LoginAck, listener: OnLoginFinishedListener) {
        if (ack.code == "0") {
            val data = ack.data
            try {
                val appId = data.appId
                AccountManager.getInstance().login(data)
                listener.onSuccess()
            } catch (e: Exception) {
                listener.onFailed(e.message ?: e.toString())
            }

        } else {
            listener.onFailed(ack.message)
        }
    }

    //验证码方式登录
    fun vertifyCodeLogin(phone: String, vertifyCode: String, listener: OnLoginFinishedListener) {
        var jobName = "engineeringapp/v1/login/code"
        cancelJob(jobName)

        // Set from the bound field now, then replaced with phone once a response arrives.
        accountHelper.account = account.str()
        val body = RequestJsonBody.create {
            it.put("account", phone)
            it.put("verfCode", vertifyCode)
            it.put("accountType", 0)
        }
        Log.i("**用户名验证码登录用户名", phone)
        addJob(jobName, requestOnUiThread(GlobalScope, {
            val ack = webservice.loginVerify(body)
            accountHelper.account = phone

            handleResult(ack, listener)
        }, { listener.onFailed(it); Log.i("**用户名验证码登录失败", it) }))
    }

    //刷新Token
    fun refreshToken(listener: OnRefreshListener) {
        var jobName = "engineeringapp/v1/token/refresh"
        cancelJob(jobName)
        val body = RequestJsonBody.create {
            it.put("refreshToken", AccountManager.getInstance().refreshToken)
        }

        addJob(
            jobName, GlobalScope.launch {
                try {
                    val ack = webservice.refreshToken(body)
                    if (ack.code == "0") {
                        // Both tokens are stored before tokenCreated and refreshSuccess are
                        // called.
                        AccountManager.getInstance().access_token = ack.data.access_token;
                        AccountManager.getInstance().refreshToken = ack.data.refresh_token;
                        AccountManager.getInstance().tokenCreated()

                        listener.refreshSuccess();
                    } else {
                        Log.i("**刷新token失败", ack.message)
                        listener.refreshFailed();
                    }
                } catch (ex: Exception) {
                    // Any exception from the call ends in the same failure callback as a non-zero
                    // code, but without logging.
                    listener.refreshFailed();
                }
            })
    }

}

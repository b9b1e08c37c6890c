/*
 * Holds one shared account session. Credentials, token parts, user type and login state live in
 * delegated properties, each under a fixed key, while userInfo and loginState let observers see
 * changes. login and refreshTokenInfo copy fields from server acks, logout clears most of them,
 * and every write to accountState is mirrored into loginState.
 */
package com.bridanix.test.utils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import com.bridanix.test.data.ack.LoginAck
import com.bridanix.test.data.ack.RefreshTokenAck
import com.bridanix.test.data.ack.UserInfoAck
import kotlin.LazyThreadSafetyMode

class AccountManager
/**
 * Init with current default data.
 */
private constructor() {
    val userInfo = MutableLiveData<UserInfoAck.MessageBody>()//userInfo mutableLiveData
    val loginState: ObservableInt = ObservableInt(UNAUTO_LOGIN)
    val shouldRefresh: ObservableBoolean = ObservableBoolean(false)
    var account: String by StringDelegate("accountAccountManager")
    var password: String by StringDelegate("passwordAccountManager")
    var createTime: String by StringDelegate("createTimeAccountManager")
    private var autoLogin: Int by IntDelegate("autoLoginAccountManager")
    var appId: String by StringDelegate("appIdAccountManager")
    var userId: String by StringDelegate("userIdAccountManager")
    var userType: Int by IntDelegate("userTypeAccountManager")
    var token: String by StringDelegate("TOKENAccountManager", "")
    var access_token: String by StringDelegate("accesstoken", "")
    var token_type: String by StringDelegate("", "")
    var openid: String by StringDelegate("openid", "")
    var refreshToken: String by StringDelegate("refreshTokenAccountManager", "")
    var aliCode: String = ""

    // Seeds loginState from the delegated autoLogin value, so observers start with the stored
    // state rather than UNAUTO_LOGIN.
    init {
        loginState.set(accountState)
    }

    // The setter writes autoLogin first and then loginState, so the two stay equal after each
    // change.
    var accountState: Int
        get() = autoLogin
        set(eAccountState) {
            autoLogin = eAccountState
            loginState.set(autoLogin)
        }

    // With token_type "Bearer" and access_token "abc", token becomes "Bearer abc".
    fun tokenCreated() {
        token = "$token_type $access_token"
    }

    fun tokenClean() {
        token = ""
    }

    fun login(loginAckBody: LoginAck.MessageBody) {
        token = loginAckBody.token_type + " " + loginAckBody.access_token
        access_token = loginAckBody.access_token
        token_type = loginAckBody.token_type
        userType = loginAckBody.role
        refreshToken = loginAckBody.refresh_token
        openid = loginAckBody.openid
        // Set last, so loginState switches to AUTO_LOGIN only after the token fields are written.
        accountState = AUTO_LOGIN
    }

    // Only the combined token and refreshToken change here; access_token and token_type keep their
    // earlier values.
    fun refreshTokenInfo(messageBody: RefreshTokenAck.MessageBody) {
        token = "${messageBody.tokenType} ${messageBody.token}"
        refreshToken = messageBody.refreshToken
    }

    // userType, account, password, token_type and openid keep their values. userInfo gets a
    // placeholder body, and LiveData.value must be set on the main thread.
    fun logout() {
        token = ""
        access_token = ""
        appId = ""
        userId = ""
        refreshToken = ""
        userInfo.value = UserInfoAck.MessageBody("", "", "", 1, "", "", "", "")
        createTime = ""
        accountState = UNAUTO_LOGIN
    }
    companion object {
        const val AUTO_LOGIN = 1
        const val CODE = 1
        const val PWD = 0
        const val TAG = "AccountManager"
        const val UNAUTO_LOGIN = 0

        /**
         * JvmName makes the Java getter instance(), which would otherwise clash with getInstance()
         * below. Lazy SYNCHRONIZED builds exactly one AccountManager across threads.
         */
        @get:JvmName("instance")
        val instance: AccountManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AccountManager()
        }

        fun getInstance(): AccountManager = instance
    }
}

/*
 * Replaces the default login with an OpenAccount auth-code login, using the code stored in
 * AccountManager. The caller's callback is wrapped in OALoginCallback so the result reaches it.
 */
package com.bridanix.test.projectApp.login

import android.content.Context
import com.alibaba.sdk.android.openaccount.OpenAccountSDK
import com.alibaba.sdk.android.openaccount.OpenAccountService
import com.aliyun.iot.aep.sdk.login.ILoginCallback
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter
import com.bridanix.test.utils.AccountManager

class MyOALoginAdapter(val context:Context):OALoginAdapter(context){
    override fun login(callback: ILoginCallback) {
        val service=OpenAccountSDK.getService(OpenAccountService::class.java);
        service.authCodeLogin(context,AccountManager.getInstance().aliCode,OALoginCallback(callback));
    }
}

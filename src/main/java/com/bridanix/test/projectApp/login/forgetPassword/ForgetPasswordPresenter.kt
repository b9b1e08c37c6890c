/*
 * Links ForgetPasswordActivity to two request models. User actions go to ForgetPasswordModel or
 * GetVertifyCodeModel with the presenter as listener, and each success or failure callback is
 * passed on to the matching activity method.
 */
package com.bridanix.test.projectApp.login.forgetPassword

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel

class ForgetPasswordPresenter(val activity: ForgetPasswordActivity) : ForgetPasswordModel.OnForgetPwd,
    GetVertifyCodeModel.OnVertifySendListener {

    var model: ForgetPasswordModel = ForgetPasswordModel()
    private var vertifyModel: GetVertifyCodeModel = GetVertifyCodeModel()

    /**
     * 修改密码请求
     */
    fun forPwd(account: String, vertifyCode: String, newPwd: String) {
        // Passing this as the listener routes the result back through changeSuccess or
        // changeFailed below.
        model.changePasswordRequest(account, vertifyCode, newPwd, this)
    }

    /**
     * 获取验证码
     */
    fun valiVertifyCode(phone: String) {
        vertifyModel.requestVerifyCode(phone, this)
    }

    override fun changeSuccess() {
        activity.changeSuccess()
    }

    override fun changeFailed(err: String) {
        activity.changeFailed(err)
    }

    override fun onSendSuccess() {
        activity.vertifySendSuccess()
    }

    override fun onSendFailed(err: String) {
        activity.vertifySendFailed(err)
    }
}

/*
 * Relays a verification-code request and a password-change request to their models and routes each
 * model's result back to the screen. It implements both model listener interfaces and passes
 * itself as the listener, so code-send results go to the GetVertifyCodeView and password results
 * go to the activity.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView

class PhoneCodeToNewPWPresenter : GetVertifyCodeModel.OnVertifySendListener, PhoneCodeToNewPWModel.OnPhoneChangeListener{


    private var getVertifyCodeModel = GetVertifyCodeModel()
    lateinit var getVertifyCodeView: GetVertifyCodeView
    lateinit var phoneCodetoNewPWModel : PhoneCodeToNewPWModel
    lateinit var activity: PhoneCodeToNewPWActivity


    /**
     * An ordinary method, not a constructor: the view and activity fields stay unset until it is
     * called, and any callback arriving earlier throws UninitializedPropertyAccessException.
     */
    fun PhoneCodeToNewPWPresenter(activity: PhoneCodeToNewPWActivity, vertifyView : GetVertifyCodeView){
        this.getVertifyCodeView = vertifyView
        this.activity = activity
    }


    //发送请求获取验证码
    fun getVertifyCode(phone : String){
        getVertifyCodeModel.requestVerifyCode(phone, this)
    }

    //发送修改密码请求
    fun sendChangePWRequest(newPW: String, code: String){
        phoneCodetoNewPWModel = PhoneCodeToNewPWModel()
        phoneCodetoNewPWModel.changePW(newPW, code ,this)
    }

    override fun onSendSuccess() {
        getVertifyCodeView.sendVertifySuccess()
    }

    override fun onSendFailed(err: String) {
        getVertifyCodeView.vertificationCodeErr(err)
    }

    override fun passwordChangeFailed(err: String) {
        activity.passwordChangeFailed(err)
    }

    override fun passwordChangeSuccess() {
        activity.passwordChangeSuccess()
    }
}

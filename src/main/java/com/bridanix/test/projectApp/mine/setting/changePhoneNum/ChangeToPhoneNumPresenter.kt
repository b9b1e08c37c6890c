/*
 * Connects the phone-change screen to two models: it starts the verification-code request and the
 * contact change, and acts as the listener for both. Code-send results go to codeView and change
 * results go to activity, so neither view talks to a model directly.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView

class ChangeToPhoneNumPresenter(val activity: ChangeToPhoneNumActivity, val codeView: GetVertifyCodeView) : ChangeToPhoneNumModel.OnNewPhoneListener, GetVertifyCodeModel.OnVertifySendListener {

    private var getVertifyCodeModel: GetVertifyCodeModel? = null

    private var changeToPhoneNum: ChangeToPhoneNumModel? = null

    fun getVertifyCode(phone: String) {
        // Each call builds a fresh model and replaces the one held before.
        getVertifyCodeModel = GetVertifyCodeModel()
        getVertifyCodeModel?.requestVerifyCode(phone, this)
    }

    fun changeToNewPhone(code: String, newPhone: String) {
        changeToPhoneNum = ChangeToPhoneNumModel()
        // The argument order differs: this method takes code first, while the model takes newPhone
        // first.
        changeToPhoneNum?.changeToNewPhone(newPhone, code, this)
    }

    override fun onSendSuccess() {
        codeView.sendVertifySuccess()
    }

    override fun onSendFailed(err: String) {
        codeView.vertificationCodeErr(err)
    }

    override fun changeSuccess() {
        activity.changePhoneNumSuccess()
    }

    override fun changeFailed(err: String) {
        activity.changePhoneNumFailer(err)
    }
}

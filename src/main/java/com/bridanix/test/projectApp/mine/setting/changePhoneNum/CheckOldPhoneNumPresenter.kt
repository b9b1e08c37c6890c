/*
 * Sits between CheckOldPhoneNumActivity and two request models. It starts a verification-code
 * request and an old-number check, passes itself as the listener for both, and forwards each
 * callback to the matching activity method. Each request builds a fresh model and stores it in a
 * lateinit field, so a field holds only the latest model and is unset until its method first runs.
 */
package com.bridanix.test.projectApp.mine.setting.changePhoneNum

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel

/**
 * @detail:检验旧的手机合法性
 */
class CheckOldPhoneNumPresenter(val activity: CheckOldPhoneNumActivity):CheckOldPhoneNumModel.OnOldPhoneCheckListener,GetVertifyCodeModel.OnVertifySendListener {

    private lateinit var checkView:CheckOldPhoneNumModel
    private lateinit var getVertifyCodeModel:GetVertifyCodeModel

    fun getVertifyCode(phone:String){
        getVertifyCodeModel= GetVertifyCodeModel()
        getVertifyCodeModel.requestVerifyCode(phone,this)

    }

    fun checkOldNumber(code:String,olePhone:String){
        this.checkView= CheckOldPhoneNumModel()
        this.checkView.checkValidOfOldPhoneNum(code,olePhone,this)
    }
    //-----------------------------------------------------------------
    /**
     * 获取验证码成功
     */
    override fun onSendSuccess() {
        activity.getCodeSuccess()

    }

    /**
     * 获取验证码失败
     */
    override fun onSendFailed(err: String) {
        activity.GetCodeFailed(err)
    }
    //-----------------------------------------------------------------
    /**
     * 原手机号验证成功
     */
    override fun checkSucceed() {
        activity.checkOldPhoneNumOK()
    }

    /**
     * The error text from the model, either the server message or what onException supplied, goes
     * to the activity unchanged.
     */
    override fun checkFailed(err: String) {
        activity.checkOldPhoneNumFailed(err)
    }
}

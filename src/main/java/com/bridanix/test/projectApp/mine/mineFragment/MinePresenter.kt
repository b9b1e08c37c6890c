/*
 * Connects MineFragment to MineModel: it owns one MineModel, starts each request with itself as
 * the listener, and forwards every callback to the matching fragment method, so the model never
 * references the fragment directly.
 */
package com.bridanix.test.projectApp.mine.mineFragment

import com.bridanix.test.data.ack.UserInfoAck

class MinePresenter(
    val mineFragment:MineFragment
) : MineModel.onGetInfoListener{


    private var mineModel = MineModel()

    //获取个人信息
    fun getPersonalInfo(){
        mineModel.getPersonalInfo(this)
    }
    //注销请求
    fun logout(){
        mineModel.logout(this)
    }


    //成功时的回调函数
    override fun onSuccess(personalInfo: UserInfoAck.MessageBody) {
        mineFragment.updatePersonalInfo(personalInfo)
    }
    //失败时的回调函数
    override fun onFailed(code: Int, err: String) {
        mineFragment.updateFailed(code,err)
    }


    override fun logoutSuccess() {
        mineFragment.clearUserInfo()
    }

    override fun logoutFailed(err: String) {
        mineFragment.logoutFailed(err)
    }

}

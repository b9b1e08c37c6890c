/*
 * Bridges the activity and OldPWtoNewPWModel, acting as the model's listener and relaying each
 * outcome back to the activity.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.oldToNewPW

class OldPWtoNewPWPresenter(val activity: OldPWtoNewPWActivity) :
    OldPWtoNewPWModel.OnOldPWRightListener {

    private var oldModel = OldPWtoNewPWModel()

    /**
     * 直接修改密码
     */
    fun changePW(oldPW: String, newPW: String) {
        oldModel.changePW(oldPW, newPW, this)
    }

    override fun onSuccess() {
        // 修改成功
        activity.changedSuccess()
    }

    override fun onFailed(code: Int, erroeMsg: String) {
        // The activity gets only the message; the code is dropped.
        activity.changeFailed(erroeMsg)
    }


}

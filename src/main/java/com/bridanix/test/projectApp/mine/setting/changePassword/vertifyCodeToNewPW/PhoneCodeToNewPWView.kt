/*
 * Callbacks a screen implements to hear the password change result.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword.vertifyCodeToNewPW

interface PhoneCodeToNewPWView{

    fun passwordChangeSuccess()

    fun passwordChangeFailed(err : String)
}

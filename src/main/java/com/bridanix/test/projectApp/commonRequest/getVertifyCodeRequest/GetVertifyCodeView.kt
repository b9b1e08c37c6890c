/*
 * Callback contract a view implements to learn whether a code was sent.
 */
package com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest

interface GetVertifyCodeView {
    /**
     * 验证码发送成功
     */
    fun sendVertifySuccess()
    /**
     * 验证码错误
     */
    fun vertificationCodeErr(err: String)
}

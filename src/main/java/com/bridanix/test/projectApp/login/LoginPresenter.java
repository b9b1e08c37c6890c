/*
 * Links the login screen to its models. The activity calls validata, valiVertifyCode or
 * refreshToken, and the presenter starts the matching request. As the listener of each model, the
 * presenter then passes the outcome back: login and token-refresh results go to the LoginActivity,
 * and verification-code results go to the separate GetVertifyCodeView.
 */
package com.bridanix.test.projectApp.login;

import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeModel;
import com.bridanix.test.projectApp.commonRequest.getVertifyCodeRequest.GetVertifyCodeView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LoginPresenter implements LoginModel.OnLoginFinishedListener, GetVertifyCodeModel.OnVertifySendListener, LoginModel.OnRefreshListener {
    private LoginModel loginModel = new LoginModel();
    private LoginActivity activity;
    private GetVertifyCodeView vertifyView;
    private GetVertifyCodeModel vertifyModel;
    public Integer loginType ;
    LoginPresenter(GetVertifyCodeView vertifyView, LoginActivity activity){
        this.activity = activity;
        this.vertifyView = vertifyView;
        this.loginType = 0;
    }
    public void validata(String uname, String pwd,Integer type){
        // Type 1 selects password login; any other value, 0 included, selects verification-code
        // login. The type must not be null, since comparing it with 1 unboxes it.
        if(type == 1){
            loginModel.passwordLogin(this,uname,pwd);
        }else {
            loginModel.vertifyCodeLogin(uname,pwd,this);
        }
    }
    public void valiVertifyCode(String phone){
        // A new code model is created for each request, with this presenter as its listener.
        this.vertifyModel = new GetVertifyCodeModel();
        vertifyModel.requestVerifyCode(phone,this);
    }
    public void refreshToken(){
        loginModel.refreshToken(this);
    }
    @Override
    public void onSuccess() {
        activity.navigateToHome();
    }
    @Override
    public void onFailed(@Nullable String msg) {
        activity.loginFailed(msg);
    }

    @Override
    public void onSendSuccess() {
        vertifyView.sendVertifySuccess();
    }

    @Override
    public void onSendFailed(@NotNull String errMsg) {
        vertifyView.vertificationCodeErr(errMsg);
    }

    @Override
    public void refreshSuccess() {
        activity.refreshSuccess();
    }

    @Override
    public void refreshFailed() {
        activity.refreshFailed();
    }
}

// Stand-in for the vendor IoT SDK's OpenAccount login adapter: the app overrides login() to sign in
// with its auth code; OALoginCallback turns the account service's answer into the SDK session.
package com.aliyun.iot.aep.sdk.login.oa;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.aliyun.iot.aep.sdk.login.ILoginCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

public class OALoginAdapter {
    protected final Context context;

    public OALoginAdapter(Context context) {
        this.context = context;
    }

    /** Without an override there is no credential to sign in with. */
    public void login(ILoginCallback callback) {
        callback.onLoginFailed(-1, "no login method");
    }

    public static class OALoginCallback implements LoginCallback {
        private final ILoginCallback callback;

        public OALoginCallback(ILoginCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(String openId) {
            LoginBusiness.onSignedIn(openId);
            if (callback != null) {
                callback.onLoginSuccess();
            }
        }

        @Override
        public void onFailure(int code, String msg) {
            if (callback != null) {
                callback.onLoginFailed(code, msg);
            }
        }
    }
}

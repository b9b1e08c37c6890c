// Stand-in for the vendor IoT SDK's login facade: keeps the iotAuth session that the API gateway
// requires. authCodeLogin goes through the login adapter the app handed over at start (it signs in
// with the auth code the app holds) or, without one, straight to the account service.
package com.aliyun.iot.aep.sdk.login;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.OpenAccountService;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.login.data.UserInfo;
import com.aliyun.iot.aep.sdk.login.oa.OALoginAdapter;

public class LoginBusiness {
    private static OALoginAdapter adapter;
    private static volatile UserInfo user;

    public static void init(Context context, OALoginAdapter loginAdapter) {
        adapter = loginAdapter;
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        if (adapter != null) {
            adapter.login(callback);
        } else {
            OpenAccountSDK.getService(OpenAccountService.class)
                .authCodeLogin(null, authCode, new OALoginAdapter.OALoginCallback(callback));
        }
    }

    public static void logout(final ILogoutCallback callback) {
        user = null;
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            }
        });
    }

    public static UserInfo getUserInfo() {
        return user;
    }

    public static boolean isLogin() {
        return user != null;
    }

    /** Called by the login callback when the account service accepted a sign-in. */
    public static void onSignedIn(String openId) {
        user = new UserInfo(openId);
    }

    public static void reset() {
        user = null;
        adapter = null;
    }
}

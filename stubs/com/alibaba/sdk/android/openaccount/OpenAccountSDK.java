// Stand-in for the OpenAccount SDK: its account service signs in with auth codes from
// AuthCodeRegistry and answers on the main looper.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

public class OpenAccountSDK {
    private static final OpenAccountService SERVICE = new OpenAccountService() {
        @Override
        public void authCodeLogin(Context context, String authCode, final LoginCallback callback) {
            final String userId = AuthCodeRegistry.redeem(authCode);
            IoTCloud.post(new Runnable() {
                @Override
                public void run() {
                    if (userId != null) {
                        callback.onSuccess(userId);
                    } else {
                        callback.onFailure(401, "invalid auth code");
                    }
                }
            });
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type.isInstance(SERVICE) ? (T) SERVICE : null;
    }
}

// Stand-in for the OpenAccount SDK's login callback.
package com.alibaba.sdk.android.openaccount.callback;

public interface LoginCallback {
    void onSuccess(String openId);

    void onFailure(int code, String msg);
}

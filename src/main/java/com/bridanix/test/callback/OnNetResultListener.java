/*
 * Callback with two outcomes: onOk carries a result string, and onFail carries no detail.
 */
package com.bridanix.test.callback;

public interface OnNetResultListener {
        void onOk(String result);
        void onFail();
}

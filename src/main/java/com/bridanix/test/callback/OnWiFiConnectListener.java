/*
 * Callback with two outcomes, onOk and onFail, neither of which takes arguments.
 */
package com.bridanix.test.callback;

public interface OnWiFiConnectListener {
    void onOk();
    void onFail();
}

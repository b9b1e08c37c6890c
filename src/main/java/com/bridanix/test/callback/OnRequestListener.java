/*
 * Callback with two outcomes: onOk carries the result as an Object, and onFail carries an int code
 * and a message.
 */
package com.bridanix.test.callback;

public interface OnRequestListener {
        void onOk(Object result);
        void onFail(int code,String errorMsg);
    }

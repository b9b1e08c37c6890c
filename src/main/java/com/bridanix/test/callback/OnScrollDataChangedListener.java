/*
 * Callback that receives a new Float value together with an isInit flag.
 */
package com.bridanix.test.callback;

public interface OnScrollDataChangedListener {
    void onChanged(Float nowData, boolean isInit);
}

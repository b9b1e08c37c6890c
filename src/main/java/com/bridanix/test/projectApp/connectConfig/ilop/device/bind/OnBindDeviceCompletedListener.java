package com.bridanix.test.projectApp.connectConfig.ilop.device.bind;

/**
 * Result of binding a provisioned device to the account.
 */
public interface OnBindDeviceCompletedListener {

    void onSuccess(String iotId);

    void onFailed(Exception e);

    void onFailed(int code, String subcodeOrInfo, String message);
}

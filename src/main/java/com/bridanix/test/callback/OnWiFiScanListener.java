/*
 * Callback that hands over a list of Android Wi-Fi ScanResult entries in one onScan call.
 */
package com.bridanix.test.callback;

import android.net.wifi.ScanResult;

import java.util.List;

public interface OnWiFiScanListener {
    void onScan(List<ScanResult> results);
}

/*
 * Wraps WifiManager for the provisioning flow. openWifi comes before startScan, and getWifiList
 * returns the results of the most recent scan. To join a network, CreateWifiInfo builds a
 * WifiConfiguration from the SSID, password and capability, and addNetWork hands it to the system.
 * The static methods read the current connection without needing an instance.
 */
package com.bridanix.test.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's Wi-Fi through Android's WifiManager: switch it on, scan, and join a network.
 * capability: 0 open, 1 WEP, 2 WPA/WPA2.
 */
public class WifiAdminHelper {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_WEP = 1;
    public static final int TYPE_WPA = 2;

    /**
     * Kept from the application context for the whole life of the helper.
     */
    private final WifiManager mWifiManager;

    public WifiAdminHelper(Context context) {
        // The application context keeps this service from holding an activity alive.
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Whether Wi-Fi is switched on. */
    public boolean checkWifi() {
        return mWifiManager.isWifiEnabled();
    }

    public void openWifi() {
        // Only asks to switch Wi-Fi on when it is off, so calling it again has no effect.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public void startScan() {
        // Only starts a scan; the results come later through getWifiList.
        mWifiManager.startScan();
    }

    /** The networks of the last scan. */
    public List<ScanResult> getWifiList() {
        List<ScanResult> results = mWifiManager.getScanResults();
        // A null result from the system becomes an empty list, so callers can iterate without a
        // null check.
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    public WifiConfiguration CreateWifiInfo(String ssid, String pwd, int capability) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID in double quotes, so "Home" becomes
        // "\"Home\"".
        config.SSID = "\"" + ssid + "\"";
        if (capability == TYPE_WEP) {
            // The password is also quoted as a text key and placed in slot 0, which wepTxKeyIndex
            // then selects.
            config.wepKeys[0] = "\"" + pwd + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (capability == TYPE_WPA) {
            // A WPA/WPA2 passphrase is quoted the same way.
            config.preSharedKey = "\"" + pwd + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any capability other than 1 or 2 builds an open network with no key.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Adds the network and joins it; false when the system refuses it. */
    public boolean addNetWork(WifiConfiguration config) {
        // addNetwork returns -1 when the system rejects the configuration.
        int netId = mWifiManager.addNetwork(config);
        // The && stops before enableNetwork when addNetwork gave -1. Passing true asks the system
        // to disable other networks so that it joins this one.
        return netId != -1 && mWifiManager.enableNetwork(netId, true);
    }

    /** The SSID of the network the phone is on, as WifiInfo gives it (may be quoted), or null. */
    public static String getConnectSSID(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a Wi-Fi service there is no SSID to report.
        if (manager == null) return null;
        WifiInfo info = manager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    public static boolean isWiFiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Counts only when the active connection is Wi-Fi, so a phone on mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}

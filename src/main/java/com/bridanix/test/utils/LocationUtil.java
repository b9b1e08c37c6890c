package com.bridanix.test.utils;

import android.content.Context;
import android.location.LocationManager;

/**
 * Location state through Android's LocationManager (a Wi-Fi scan needs location on).
 */
public class LocationUtil {

    /** True when neither GPS nor network location is on. */
    public static boolean isMandGPSClose(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return true;
        return !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}

// Stand-in for the vendor IoT SDK's BLE logger: writes to android.util.Log.
package com.aliyun.iot.ble.util;

public class Log {
    public static void i(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }
}

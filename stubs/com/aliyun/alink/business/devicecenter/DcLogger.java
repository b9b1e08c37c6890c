// Stand-in for the vendor IoT SDK's device-center logger: writes to android.util.Log.
package com.aliyun.alink.business.devicecenter;

public class DcLogger {
    public static void debug(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }

    public static void info(String tag, String msg) { android.util.Log.i(tag, String.valueOf(msg)); }

    public static void warn(String tag, String msg) { android.util.Log.w(tag, String.valueOf(msg)); }
}

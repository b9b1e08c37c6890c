// Stand-in for the vendor IoT SDK's framework logger: writes to android.util.Log.
package com.aliyun.iot.aep.sdk.log;

public class ALog {
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}

// Stand-in for the vendor IoT SDK's link-kit logger: writes to android.util.Log.
package com.aliyun.alink.linksdk.tools;

public class ALog {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}

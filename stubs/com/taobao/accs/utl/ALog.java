// Stand-in for the push SDK's logger (com.taobao.accs.utl.ALog): writes to android.util.Log.
package com.taobao.accs.utl;

public class ALog {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { android.util.Log.e(tag, String.valueOf(msg)); }
}

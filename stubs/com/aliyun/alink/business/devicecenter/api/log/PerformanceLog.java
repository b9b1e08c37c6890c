// Stand-in for the vendor IoT SDK's performance trace log: writes to android.util.Log.
package com.aliyun.alink.business.devicecenter.api.log;

import org.json.JSONObject;

public class PerformanceLog {
    public static void trace(String tag, String event) {
        android.util.Log.d("PerformanceLog", tag + " " + event);
    }

    public static void trace(String tag, String event, JSONObject data) {
        android.util.Log.d("PerformanceLog", tag + " " + event + " " + data);
    }

    /** Key/value pairs as a JSON object. */
    public static JSONObject getJsonObject(String... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            try {
                o.put(kv[i], kv[i + 1]);
            } catch (Exception ignored) {
            }
        }
        return o;
    }
}

// Stand-in for the vendor IoT SDK's timing recorder: keeps the last value of each key.
package com.aliyun.alink.business.devicecenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PerfTracker {
    private static final Map<String, String> RECORDS = new ConcurrentHashMap<>();

    public static void record(String key, String value) {
        RECORDS.put(key, value);
    }

    public static String get(String key) {
        return RECORDS.get(key);
    }
}

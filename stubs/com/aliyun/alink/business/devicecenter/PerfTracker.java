// Stand-in for the vendor IoT SDK's timing recorder: nothing here reads the timings, so none is kept.
package com.aliyun.alink.business.devicecenter;

public class PerfTracker {
    public static void record(String key, String value) {
    }
}

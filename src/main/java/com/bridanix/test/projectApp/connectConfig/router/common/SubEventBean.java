/*
 * Holds status.value and status.time. getStatus returns null for an event without status, and a
 * missing value or time reads as 0.
 */
package com.bridanix.test.projectApp.connectConfig.router.common;

/**
 * 推送的设备状态事件：{"status":{"value":1,"time":...}}，value 为 1 时在线。
 */
public class SubEventBean {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public static class Status {
        private int value;
        private long time;

        public int getValue() {
            return value;
        }

        public long getTime() {
            return time;
        }
    }
}

package com.bridanix.test.projectApp.connectConfig.router.common;

/**
 * 推送的设备状态事件：{"status":{"value":1,"time":...}}，value 为 1 时在线。
 */
public class SubEventBean {

    private Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public static class Status {
        private int value;
        private long time;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}

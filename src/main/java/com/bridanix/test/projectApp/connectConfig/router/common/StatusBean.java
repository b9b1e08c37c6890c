package com.bridanix.test.projectApp.connectConfig.router.common;

/**
 * 设备在线状态（PanelDevice.getStatus 的回复）：{"code":200,"data":{"status":1,"time":...}}，
 * status 为 1 时在线。
 */
public class StatusBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;
        private long time;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}

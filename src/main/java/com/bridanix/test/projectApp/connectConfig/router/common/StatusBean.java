/*
 * Only data.status is held; the reply's code and time have no fields. getData returns null when
 * data is missing.
 */
package com.bridanix.test.projectApp.connectConfig.router.common;

/**
 * 设备在线状态（PanelDevice.getStatus 的回复）：{"code":200,"data":{"status":1,"time":...}}，
 * status 为 1 时在线。
 */
public class StatusBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}

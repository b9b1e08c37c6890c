package com.bridanix.test.data.dataClass;

import java.util.Map;

/**
 * 设备服务调用参数，经 JSON.toJSONString 后交给 PanelDevice.invokeService：
 * {"iotId":...,"identifier":...,"args":{...}}
 */
public class RequestInvokeServiceBean {

    private String iotId;
    private String identifier;
    private Map<String, Object> args;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Map<String, Object> getArgs() {
        return args;
    }

    public void setArgs(Map<String, Object> args) {
        this.args = args;
    }
}

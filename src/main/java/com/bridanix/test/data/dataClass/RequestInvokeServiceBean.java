package com.bridanix.test.data.dataClass;

import java.util.Map;

/**
 * A service call on a device: the device's iotId, the TSL service identifier and its arguments,
 * serialised as the JSON the panel's invokeService takes.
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

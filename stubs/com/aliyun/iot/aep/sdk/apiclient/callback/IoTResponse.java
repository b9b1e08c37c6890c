// Stand-in for the vendor IoT SDK's API gateway response: code (200 = success), message and data
// (an org.json JSONObject for object bodies).
package com.aliyun.iot.aep.sdk.apiclient.callback;

import org.json.JSONObject;

public class IoTResponse {
    private final int code;
    private final String localizedMsg;
    private final Object data;

    public IoTResponse(int code, String localizedMsg, Object data) {
        this.code = code;
        this.localizedMsg = localizedMsg;
        this.data = data;
    }

    public int getCode() { return code; }

    public String getLocalizedMsg() { return localizedMsg; }

    public Object getData() { return data; }

    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("code", code).put("localizedMsg", localizedMsg).put("data", data == null ? JSONObject.NULL : data);
        } catch (Exception ignored) {
        }
        return o.toString();
    }
}

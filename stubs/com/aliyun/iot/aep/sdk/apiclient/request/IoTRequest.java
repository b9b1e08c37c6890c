// Stand-in for the vendor IoT SDK's API gateway request: path, API version, auth type, scheme and
// parameters, as built by IoTRequestBuilder.
package com.aliyun.iot.aep.sdk.apiclient.request;

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class IoTRequest {
    private final String path;
    private final String apiVersion;
    private final String authType;
    private final Scheme scheme;
    private final Map<String, Object> params;

    IoTRequest(String path, String apiVersion, String authType, Scheme scheme, Map<String, Object> params) {
        this.path = path;
        this.apiVersion = apiVersion;
        this.authType = authType;
        this.scheme = scheme;
        this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }

    public String getPath() { return path; }

    public String getAuthType() { return authType; }

    public Map<String, Object> getParams() { return params; }

    /** The request as JSON text; nested maps and lists are serialised as JSON. */
    @Override
    public String toString() {
        JSONObject o = new JSONObject();
        try {
            o.put("path", path).put("apiVersion", apiVersion).put("authType", authType)
                .put("scheme", scheme == null ? null : scheme.name()).put("params", JSONObject.wrap(params));
        } catch (Exception ignored) {
        }
        return o.toString();
    }
}

/*
 * Sends IoT cloud API requests over HTTPS with iotAuth through one send helper. queryProductInfo
 * asks for a device's product by productKey and copies the reply's netType onto the Device;
 * bindDevice posts productKey, deviceName, token and, if set, groupId to the token bind API and
 * reports to an OnBindDeviceCompletedListener. The binding flag allows one bind in flight per
 * instance; the flag is cleared on each response or failure, or by setBindStatus. setGroupId has
 * to come before bindDevice for the group to be sent.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bind;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a provisioned device to the signed-in account through the IoT cloud, with the bind token
 * the device got while it was being connected. Results may arrive off the UI thread.
 */
public class DeviceBindBusiness {

    /**
     * Stays null unless setGroupId is called; then the bind request carries no groupId.
     */
    private String groupId;
    /**
     * True from the start of a bindDevice request until its callback runs.
     */
    private boolean binding;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** Ready for a new bind attempt. */
    public void setBindStatus() {
        binding = false;
    }

    /** Asks the cloud for the device's product; its network type is kept on the device. */
    public void queryProductInfo(final Device device) {
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", device.pk);
        // A failure is ignored, so device.netType keeps whatever value it had.
        send("/thing/productInfo/get", "1.1.1", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (response.getCode() == 200 && response.getData() instanceof org.json.JSONObject) {
                    // optString falls back to the current netType, so a reply without that key
                    // leaves the device unchanged.
                    device.netType = ((org.json.JSONObject) response.getData()).optString("netType", device.netType);
                }
            }
        });
    }

    public void bindDevice(Device device, final OnBindDeviceCompletedListener listener) {
        // A call made while a bind is pending returns here and its listener is never called.
        if (binding) {
            return;
        }
        // Set before the request goes out, so a second tap during the wait is dropped.
        binding = true;
        Map<String, Object> params = new HashMap<>();
        params.put("productKey", device.pk);
        params.put("deviceName", device.dn);
        params.put("token", device.token);
        if (groupId != null) {
            params.put("groupId", groupId);
        }
        send("/awss/token/user/bind", "1.0.8", params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                // Cleared before the listener runs, so the listener can start a new bind at once.
                binding = false;
                listener.onFailed(e);
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                binding = false;
                // Success needs code 200 and non-null data, whose text becomes the iotId. Any
                // other reply reaches onFailed with the code both as a number and as text, e.g.
                // code 500 gives (500, "500", message).
                if (response.getCode() == 200 && response.getData() != null) {
                    listener.onSuccess(String.valueOf(response.getData()));
                } else {
                    listener.onFailed(response.getCode(), String.valueOf(response.getCode()), response.getLocalizedMsg());
                }
            }
        });
    }

    private void send(String path, String version, Map<String, Object> params, IoTCallback callback) {
        IoTRequest request = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath(path)
                .setApiVersion(version)
                .setParams(params)
                .build();
        // A new factory is made for each request.
        new IoTAPIClientFactory().getClient().send(request, callback);
    }
}

// Stand-in for the vendor IoT SDK's add-device entry. A device with a reg device (regProductKey and
// regDeviceName) is added by zero-config: one device through AlinkZeroConfigStrategy, or, without a
// deviceName, every cached enrollee of its productKey through BatchZeroConfigStrategy. Any other
// device is provisioned by Wi-Fi: the app hands over SSID and password in toggleProvision and the
// cloud reports the device of that productKey that joins the network.
package com.aliyun.alink.business.devicecenter.api.add;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.AlinkZeroConfigStrategy;
import com.aliyun.alink.business.devicecenter.BatchZeroConfigStrategy;
import com.aliyun.alink.business.devicecenter.ConfigCallback;
import com.aliyun.alink.business.devicecenter.ConfigStrategy;
import com.aliyun.alink.business.devicecenter.ZeroConfigParams;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import org.json.JSONObject;

public class AddDeviceBiz {
    public static final int PREPARE_TYPE_WIFI = 1;
    /** Delay of the device joining the network after it got the Wi-Fi credentials. */
    static final long WIFI_JOIN_MS = 2000;

    private static final AddDeviceBiz INSTANCE = new AddDeviceBiz();

    private DeviceInfo device;
    private IAddDeviceListener listener;
    private Context context;

    public static AddDeviceBiz getInstance() {
        return INSTANCE;
    }

    public void setDevice(DeviceInfo deviceInfo) {
        this.device = deviceInfo;
    }

    public void startAddDevice(Context context, IAddDeviceListener listener) {
        this.context = context;
        this.listener = listener;
        if (device == null || TextUtils.isEmpty(device.productKey)) {
            listener.onPreCheck(false, DCErrorCode.PARAMS_ERROR().setMsg("productKey=empty"));
            return;
        }
        listener.onPreCheck(true, null);
        if (!TextUtils.isEmpty(device.regProductKey) && !TextUtils.isEmpty(device.regDeviceName)) {
            startZeroConfig();
        } else {
            listener.onProvisionPrepare(PREPARE_TYPE_WIFI);
        }
    }

    private void startZeroConfig() {
        final IAddDeviceListener l = listener;
        ZeroConfigParams params = new ZeroConfigParams();
        params.productKey = device.productKey;
        params.deviceName = device.deviceName;
        params.regProductKey = device.regProductKey;
        params.regDeviceName = device.regDeviceName;
        params.token = device.token;
        ConfigStrategy strategy = TextUtils.isEmpty(device.deviceName) ? new BatchZeroConfigStrategy(context)
            : AlinkZeroConfigStrategy.getInstance();
        l.onProvisioning();
        try {
            strategy.startConfig(new ConfigCallback() {
                @Override
                public void onResult(boolean success, DeviceInfo deviceInfo, DCErrorCode error) {
                    l.onProvisionedResult(success, deviceInfo, error);
                }
            }, params);
        } catch (Exception e) {
            l.onProvisionedResult(false, null, DCErrorCode.UNKNOWN_ERROR().setMsg(String.valueOf(e)));
        }
    }

    /** Wi-Fi provisioning: sends the credentials; the device joins or the timeout passes. */
    public void toggleProvision(final String ssid, String password, int timeoutSec) {
        final IAddDeviceListener l = listener;
        final String productKey = device == null ? null : device.productKey;
        if (l == null || productKey == null) {
            return;
        }
        l.onProvisioning();
        l.onProvisionStatus(ProvisionStatus.SEND_WIFI_INFO);
        final JSONObject joined = IoTCloud.get().provisionByWifi(productKey, ssid);
        if (joined != null) {
            IoTCloud.postDelayed(new Runnable() {
                @Override
                public void run() {
                    l.onProvisionStatus(ProvisionStatus.DEVICE_CONNECTING_CLOUD);
                    DeviceInfo info = new DeviceInfo();
                    info.productKey = joined.optString("productKey");
                    info.deviceName = joined.optString("deviceName");
                    info.token = joined.optString("token");
                    info.id = joined.optString("iotId");
                    info.linkType = device.linkType;
                    l.onProvisionedResult(true, info, null);
                }
            }, WIFI_JOIN_MS);
        } else {
            IoTCloud.postDelayed(new Runnable() {
                @Override
                public void run() {
                    l.onProvisionedResult(false, null, DCErrorCode.UNKNOWN_ERROR().setMsg("provision timeout"));
                }
            }, timeoutSec * 1000L);
        }
    }
}

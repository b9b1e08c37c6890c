// Stand-in for the vendor IoT SDK's device discovery: runs the LAN discovery (provisioned devices
// not yet bound) and the cloud enrollee discovery (unbound devices a bound device has seen, cached
// for batch zero-config) through CompositeDeviceDiscovery.
package com.aliyun.alink.business.devicecenter.api.discovery;

import android.content.Context;

import com.aliyun.alink.business.devicecenter.CacheManager;
import com.aliyun.alink.business.devicecenter.CompositeDeviceDiscovery;
import com.aliyun.alink.business.devicecenter.DeviceDiscovery;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.cache.CacheType;
import com.aliyun.alink.business.devicecenter.discover.CloudEnrolleeDeviceModel;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalDeviceMgr {
    private static final LocalDeviceMgr INSTANCE = new LocalDeviceMgr();

    private CompositeDeviceDiscovery discovery;

    public static LocalDeviceMgr getInstance() {
        return INSTANCE;
    }

    public synchronized void startDiscovery(Context context, final IDiscoveryListener listener) {
        stopDiscovery();
        discovery = new CompositeDeviceDiscovery();
        discovery.add(new LanDiscovery());
        discovery.add(new CloudEnrolleeDiscovery());
        discovery.startDiscovery(new IDeviceDiscoveryListener() {
            @Override
            public void onDeviceFound(DiscoveryType type, List<DeviceInfo> devices) {
                if (type == DiscoveryType.CLOUD_ENROLLEE_DEVICE) {
                    listener.onEnrolleeDeviceFound(devices);
                } else {
                    for (DeviceInfo d : devices) {
                        listener.onLocalDeviceFound(d);
                    }
                }
            }
        });
    }

    public synchronized void stopDiscovery() {
        if (discovery != null) {
            discovery.stopDiscovery();
            discovery = null;
        }
    }

    private static DeviceInfo info(JSONObject d) {
        DeviceInfo info = new DeviceInfo();
        info.productKey = d.optString("productKey");
        info.deviceName = d.optString("deviceName");
        info.id = d.optString("iotId");
        info.token = d.optString("token", null);
        return info;
    }

    /** Devices on the LAN: provisioned onto the network but not bound to the account. */
    static class LanDiscovery implements DeviceDiscovery {
        private volatile boolean on;

        @Override
        public void startDiscovery(final IDeviceDiscoveryListener l) {
            on = true;
            final List<DeviceInfo> found = new ArrayList<>();
            // Reads the unbound, provisioned devices from the in-memory cloud in a single pass and
            // posts them at most once, whereas the SDK looks for them on the local network.
            for (JSONObject d : IoTCloud.get().allDevices()) {
                if (d.optBoolean("provisioned") && !d.optBoolean("owned")) {
                    found.add(info(d));
                }
            }
            if (!found.isEmpty()) {
                IoTCloud.post(new Runnable() {
                    @Override
                    public void run() {
                        if (on) {
                            l.onDeviceFound(DiscoveryType.LOCAL_ONLINE_DEVICE, found);
                        }
                    }
                });
            }
        }

        @Override
        public void stopDiscovery() {
            on = false;
        }
    }

    /** Enrollees reported by the cloud, each with the reg device that saw it; cached for batch zero-config. */
    static class CloudEnrolleeDiscovery implements DeviceDiscovery {
        private volatile boolean on;

        @Override
        public void startDiscovery(final IDeviceDiscoveryListener l) {
            on = true;
            final List<DeviceInfo> found = new ArrayList<>();
            Map<String, List<CloudEnrolleeDeviceModel>> byKey = new LinkedHashMap<>();
            for (JSONObject d : IoTCloud.get().enrollees()) {
                JSONObject reg = IoTCloud.get().device(d.optString("enrolleeOf"));
                if (reg == null) {
                    continue;
                }
                DeviceInfo info = info(d);
                info.regProductKey = reg.optString("productKey");
                info.regDeviceName = reg.optString("deviceName");
                found.add(info);
                CloudEnrolleeDeviceModel m = new CloudEnrolleeDeviceModel();
                m.enrolleeProductKey = info.productKey;
                m.enrolleeDeviceName = info.deviceName;
                String key = info.productKey + "\n" + info.regProductKey + "\n" + info.regDeviceName;
                if (!byKey.containsKey(key)) {
                    byKey.put(key, new ArrayList<CloudEnrolleeDeviceModel>());
                }
                byKey.get(key).add(m);
            }
            for (Map.Entry<String, List<CloudEnrolleeDeviceModel>> e : byKey.entrySet()) {
                String[] k = e.getKey().split("\n");
                CacheManager.getInstance().save(CacheType.BATCH_CLOUD_ENROLLEE, k[0], k[1], k[2], e.getValue());
            }
            if (!found.isEmpty()) {
                IoTCloud.post(new Runnable() {
                    @Override
                    public void run() {
                        if (on) {
                            l.onDeviceFound(DiscoveryType.CLOUD_ENROLLEE_DEVICE, found);
                        }
                    }
                });
            }
        }

        @Override
        public void stopDiscovery() {
            on = false;
        }
    }
}

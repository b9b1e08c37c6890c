// Stand-in for the vendor IoT SDK's provisioning strategy base: holds the run's parameters, the
// running flag and the enrollee request, and polls the cloud for the devices the run connects,
// reporting each one it finds to the device-found listener.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.model.CheckTokenModel;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseConfigStrategy {
    protected ZeroConfigParams zeroConfigParams;
    protected final AtomicBoolean running = new AtomicBoolean(false);
    protected IoTRequest enrolleeRequest;

    private volatile DeviceFoundListener deviceFoundListener;
    private final AtomicBoolean checking = new AtomicBoolean(false);
    private Future checkTask;

    /** A new listener starts a new run. */
    public void setDeviceFoundListener(DeviceFoundListener listener) {
        this.deviceFoundListener = listener;
        running.set(true);
    }

    /** Fills what the found device lacks from the run's parameters. */
    protected DeviceInfo handleDeviceInfo(DeviceInfo deviceInfo) {
        if (deviceInfo.token == null && zeroConfigParams != null) {
            deviceInfo.token = zeroConfigParams.token;
        }
        return deviceInfo;
    }

    public void setChecking(boolean checking) {
        this.checking.set(checking);
    }

    public void setRunning(boolean running) {
        this.running.set(running);
    }

    /** Polls for the device of the run's parameters every intervalSec seconds. */
    public void startCheck(boolean needCheck, long intervalSec) {
        startCheck(needCheck, intervalSec, null);
    }

    /** Polls for each listed CheckTokenModel (or the parameters' device when null) every intervalSec seconds. */
    public synchronized void startCheck(boolean needCheck, long intervalSec, List checkList) {
        cancelCheck();
        if (!needCheck) {
            return;
        }
        final List<CheckTokenModel> targets = new ArrayList<>();
        if (checkList != null) {
            for (Object o : checkList) {
                targets.add((CheckTokenModel) o);
            }
        } else if (zeroConfigParams != null) {
            CheckTokenModel m = new CheckTokenModel();
            m.productKey = zeroConfigParams.productKey;
            m.deviceName = zeroConfigParams.deviceName;
            m.token = zeroConfigParams.token;
            targets.add(m);
        }
        setChecking(true);
        checkTask = ThreadPoolHelper.schedule(new Runnable() {
            @Override
            public void run() {
                for (CheckTokenModel m : targets) {
                    if (!checking.get()) {
                        return;
                    }
                    JSONObject d = IoTCloud.get().provisioned(m.productKey, m.deviceName);
                    DeviceFoundListener l = deviceFoundListener;
                    if (d != null && l != null) {
                        DeviceInfo info = new DeviceInfo();
                        info.productKey = d.optString("productKey");
                        info.deviceName = d.optString("deviceName");
                        info.id = d.optString("iotId");
                        info.token = d.optString("token", null);
                        l.onDeviceFound(info);
                    }
                }
            }
        }, intervalSec);
    }

    public synchronized void cancelCheck() {
        if (checkTask != null) {
            checkTask.cancel(false);
            checkTask = null;
        }
    }

    public void cancelRequest(IoTRequest request) {
        IoTApiClient.getInstance().cancel(request);
    }
}

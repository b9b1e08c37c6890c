// Stand-in for the vendor IoT SDK's push channel from the cloud to the app: keeps the downstream
// listeners and delivers each message the cloud (IoTCloud) pushes on the main looper.
package com.aliyun.alink.linksdk.channel.mobile.api;

import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import java.util.ArrayList;
import java.util.List;

public class MobileChannel {
    private static final MobileChannel INSTANCE = new MobileChannel();

    private final List<IMobileDownstreamListener> listeners = new ArrayList<>();

    public static MobileChannel getInstance() {
        return INSTANCE;
    }

    public synchronized void registerDownstreamListener(boolean autoConnect, IMobileDownstreamListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unRegisterDownstreamListener(IMobileDownstreamListener listener) {
        listeners.remove(listener);
    }

    /** The channel is up as soon as the SDK has started; the listener hears that state. */
    public void registerConnectListener(boolean autoConnect, final IMobileConnectListener listener) {
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                listener.onConnectStateChange(MobileConnectState.CONNECTED);
            }
        });
    }

    /** Keeps no connect listeners, so there is none to drop. */
    public void unRegisterConnectListener(IMobileConnectListener listener) {
    }

    /** Called by the cloud: delivers a message to every listener that handles its method. */
    public void push(final String method, final String data) {
        final List<IMobileDownstreamListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                for (IMobileDownstreamListener l : targets) {
                    if (l.shouldHandle(method)) {
                        l.onCommand(method, data);
                    }
                }
            }
        });
    }

    /** The SDK start drops the listeners of an earlier start. */
    public synchronized void reset() {
        listeners.clear();
    }
}

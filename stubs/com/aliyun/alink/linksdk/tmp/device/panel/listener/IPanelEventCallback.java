// Stand-in for the vendor IoT SDK's device panel event callback (property and status pushes).
package com.aliyun.alink.linksdk.tmp.device.panel.listener;

public interface IPanelEventCallback {
    void onNotify(String iotId, String topic, Object payload);
}

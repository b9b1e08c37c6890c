/*
 * Fans a single start or stop of discovery out to every non-null DeviceDiscovery in its inherited
 * list; stopping walks the list from the end, stopping and removing each entry, and then calls
 * clear.
 */
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.api.discovery.IDeviceDiscoveryListener;

public class CompositeDeviceDiscovery extends ListHolder<DeviceDiscovery> implements DeviceDiscovery {

    @Override
    public void startDiscovery(IDeviceDiscoveryListener deviceDiscoverListener) {

        for (int i = 0; i < size(); i++) {
            DeviceDiscovery device = get(i);
            if (null != device) {
                device.startDiscovery(deviceDiscoverListener);
            }
        }

    }

    @Override
    public void stopDiscovery() {

        for (int i = size() - 1; i > -1; i--) {
            DeviceDiscovery device = get(i);
            if (null != device) {
                device.stopDiscovery();
                remove(device);
            }
        }

        clear();

    }
}

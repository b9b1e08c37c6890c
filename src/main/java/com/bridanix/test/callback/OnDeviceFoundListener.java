/*
 * Callback interface that receives a list of found device items in a single onOK call.
 */
package com.bridanix.test.callback;

import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDeviceListItem;

import java.util.List;

public interface OnDeviceFoundListener {
    void onOK(List<FoundDeviceListItem> list);
}

/*
 * Callback contract for network device discovery: receives the supported device list, messages to
 * show the user, and the found devices that remain once the discovery rules finish.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice;

import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDeviceListItem;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.SupportDeviceListItem;

import java.util.List;

/**
 * 网络添加设备监听
 */
public interface OnDeviceAddListener {

    /**
     * Receives the supported device list when that step succeeds.
     */
    void onSupportDeviceSuccess(List<SupportDeviceListItem> supportDevices);

    /**
     * 展示信息
     *
     * @param msg 显示信息
     */
    void showToast(String msg);

    /**
     * 发现规则完成回调
     * @param supportDevices
     */
    void onFilterComplete(List<FoundDeviceListItem> supportDevices);
}

// Stand-in for the vendor IoT SDK's provisioning progress steps.
package com.aliyun.alink.business.devicecenter.api.add;

public enum ProvisionStatus { SEND_WIFI_INFO, DEVICE_CONNECTING_CLOUD }

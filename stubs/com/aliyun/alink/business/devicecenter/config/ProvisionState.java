// Stand-in for the vendor IoT SDK's provisioning states.
package com.aliyun.alink.business.devicecenter.config;

public enum ProvisionState { IDLE, PREPARING, PREPARED, STARTED, FINISHED }

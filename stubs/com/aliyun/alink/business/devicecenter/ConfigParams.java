// Stand-in for the vendor IoT SDK's provisioning parameters base type.
package com.aliyun.alink.business.devicecenter;

public class ConfigParams {
}

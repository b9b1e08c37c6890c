// Stand-in for the vendor IoT SDK's provisioning strategy contract.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.config.ProvisionState;

public interface ConfigStrategy {
    void startConfig(ConfigCallback callback, ConfigParams configParams) throws Exception;

    void stopConfig();

    ProvisionState getState();
}

// Stand-in for the vendor IoT SDK's API gateway client factory.
package com.aliyun.iot.aep.sdk.apiclient;

public class IoTAPIClientFactory {
    private static final IoTAPIClient CLIENT = new IoTAPIClient();

    public IoTAPIClient getClient() { return CLIENT; }
}

// Stand-in for the vendor IoT SDK's API gateway scheme enum.
package com.aliyun.iot.aep.sdk.apiclient.emuns;

public enum Scheme { HTTP, HTTPS }

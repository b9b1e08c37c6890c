// Stand-in for the vendor IoT SDK's device-center cache kinds.
package com.aliyun.alink.business.devicecenter.cache;

public enum CacheType { BATCH_CLOUD_ENROLLEE }

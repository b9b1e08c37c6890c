// Stand-in for the vendor IoT SDK's device-center cache: lists kept by kind, productKey and reg device.
package com.aliyun.alink.business.devicecenter;

import com.aliyun.alink.business.devicecenter.cache.CacheType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, List<?>> cache = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void save(CacheType type, String productKey, String regProductKey, String regDeviceName, List<?> value) {
        cache.put(key(type, productKey, regProductKey, regDeviceName), new ArrayList<>(value));
    }

    /** The cached list, or null. deviceName narrows nothing: lists are kept per productKey. */
    public Object load(CacheType type, String productKey, String deviceName, String regProductKey, String regDeviceName) {
        List<?> v = cache.get(key(type, productKey, regProductKey, regDeviceName));
        return v == null ? null : new ArrayList<>(v);
    }

    private static String key(CacheType type, String pk, String regPk, String regDn) {
        return type + "|" + pk + "|" + regPk + "|" + regDn;
    }
}

// Stand-in for the vendor IoT SDK's native page registration: puts native pages into the Router.
package com.aliyun.iot.aep.routerexternal;

import com.aliyun.iot.aep.component.router.IUrlHandler;
import com.aliyun.iot.aep.component.router.Router;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterExternal {
    private static final RouterExternal INSTANCE = new RouterExternal();

    private final Map<String, String> codeUrls = new HashMap<>();

    public static RouterExternal getInstance() {
        return INSTANCE;
    }

    public synchronized void registerNativeCodeUrl(String code, String url) {
        codeUrls.put(code, url);
    }

    public synchronized String getUrlByCode(String code) {
        return codeUrls.get(code);
    }

    public void registerNativePages(List<String> urls, IUrlHandler handler) {
        for (String url : urls) {
            Router.getInstance().registerUrlHandler(url, handler);
        }
    }

    public synchronized void reset() {
        codeUrls.clear();
    }
}

// Stand-in for the vendor IoT SDK's native page registration: puts native pages into the Router.
package com.aliyun.iot.aep.routerexternal;

import com.aliyun.iot.aep.component.router.IUrlHandler;
import com.aliyun.iot.aep.component.router.Router;

import java.util.List;

public class RouterExternal {
    private static final RouterExternal INSTANCE = new RouterExternal();

    public static RouterExternal getInstance() {
        return INSTANCE;
    }

    /** Nothing here looks pages up by code: they are reached by URL through the Router. */
    public void registerNativeCodeUrl(String code, String url) {
    }

    public void registerNativePages(List<String> urls, IUrlHandler handler) {
        for (String url : urls) {
            Router.getInstance().registerUrlHandler(url, handler);
        }
    }
}

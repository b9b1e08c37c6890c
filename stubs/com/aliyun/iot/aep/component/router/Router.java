// Stand-in for the vendor IoT SDK's page router: hands a URL to the IUrlHandler registered for it.
package com.aliyun.iot.aep.component.router;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Router INSTANCE = new Router();

    private final Map<String, IUrlHandler> handlers = new HashMap<>();

    public static Router getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUrlHandler(String url, IUrlHandler handler) {
        handlers.put(url, handler);
    }

    public synchronized void reset() {
        handlers.clear();
    }

    /** Returns false when no page is registered for url. */
    public boolean toUrlForResult(Activity activity, String url, int requestCode, Bundle extras) {
        IUrlHandler handler;
        synchronized (this) {
            handler = handlers.get(url);
        }
        if (handler == null) {
            android.util.Log.e("Router", "no page registered for " + url);
            return false;
        }
        handler.onUrlHandle(activity, url, extras != null ? extras : new Bundle(), true, requestCode);
        return true;
    }
}

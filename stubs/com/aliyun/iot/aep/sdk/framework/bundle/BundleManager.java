// Stand-in for the vendor IoT SDK's bundle manager: reads the page configurations of the app's
// bundles from the asset bundle_pages.json (a JSON array of PageConfigure) and hands each to the
// register.
package com.aliyun.iot.aep.sdk.framework.bundle;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class BundleManager {
    static final String PAGES_ASSET = "bundle_pages.json";

    public static void init(Application application, IBundleRegister register) {
        String json;
        try (InputStream in = application.getAssets().open(PAGES_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            json = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            android.util.Log.e("BundleManager", "no " + PAGES_ASSET + ": " + e);
            return;
        }
        List<PageConfigure> pages = JSON.parseArray(json, PageConfigure.class);
        for (PageConfigure page : pages) {
            register.registerPage(application, page);
        }
    }
}

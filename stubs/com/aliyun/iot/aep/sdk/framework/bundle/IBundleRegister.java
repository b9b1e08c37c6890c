// Stand-in for the vendor IoT SDK's bundle page registration hook.
package com.aliyun.iot.aep.sdk.framework.bundle;

import android.app.Application;

public interface IBundleRegister {
    void registerPage(Application application, PageConfigure configure);
}

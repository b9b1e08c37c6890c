// Stand-in for the vendor IoT SDK's local CoAP entry: the app uses only its main-thread Handler.
package com.aliyun.alink.linksdk.alcs.api;

import android.os.Handler;
import android.os.Looper;

public class AlcsCoAPSdk {
    public static Handler mHandler = new Handler(Looper.getMainLooper());
}

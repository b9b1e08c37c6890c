// Stand-in for the vendor IoT SDK's base Application class.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}

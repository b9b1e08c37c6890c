// Stand-in for the vendor IoT SDK's entry point: init starts the stand-in SDK (loads the cloud state
// from the seed, resets the push channel, the panels' subscriptions, the router and the login session).
package com.aliyun.iot.aep.sdk;

import android.app.Application;

import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import java.util.List;

public class IoTSmart {
    /** Starts the SDK. */
    public static void init(Application app, List<Country> countries) {
        IoTCloud.load();
        MobileChannel.getInstance().reset();
        PanelDevice.reset();
        Router.getInstance().reset();
        LoginBusiness.reset();
    }

    public static class Country {
        public String areaName;
        public String code;
        public String domainAbbreviation;
        public String isoCode;
        public String pinyin;
    }
}

// Stand-in for the vendor IoT SDK's provisioning check entry: one device to poll for, with the run's token.
package com.aliyun.alink.business.devicecenter.model;

import com.aliyun.alink.business.devicecenter.discover.CloudEnrolleeDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class CheckTokenModel {
    public String productKey;
    public String deviceName;
    public String token;

    public static List<CheckTokenModel> getCheckModelList(List<CloudEnrolleeDeviceModel> list, String token) {
        List<CheckTokenModel> out = new ArrayList<>();
        for (CloudEnrolleeDeviceModel m : list) {
            if (m != null) {
                CheckTokenModel c = new CheckTokenModel();
                c.productKey = m.enrolleeProductKey;
                c.deviceName = m.enrolleeDeviceName;
                c.token = token;
                out.add(c);
            }
        }
        return out;
    }
}

// Stand-in for the vendor IoT SDK's signed-in user.
package com.aliyun.iot.aep.sdk.login.data;

public class UserInfo {
    public String openId;

    public UserInfo(String openId) {
        this.openId = openId;
    }
}

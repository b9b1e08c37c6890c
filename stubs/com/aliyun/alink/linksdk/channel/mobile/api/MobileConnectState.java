// Stand-in for the vendor IoT SDK's push-channel connection state.
package com.aliyun.alink.linksdk.channel.mobile.api;

public enum MobileConnectState { CONNECTING, CONNECTED, DISCONNECTED }

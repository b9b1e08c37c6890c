/*
 * Plain mutable holder with one getter and setter per field; every field is a String that stays
 * null until set, and no value is checked or normalised.
 */
package com.bridanix.test.data.dataClass;

/**
 * A sub-device of a gateway as the cloud lists it; image is its picture's URL.
 */
public class GatewaySubListBean {
    /**
     * The same kind of device identifier that a service call carries in RequestInvokeServiceBean.
     */
    private String iotId;
    private String productKey;
    private String deviceName;
    private String nickName;
    private String image;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

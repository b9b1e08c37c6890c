/*
 * Mutable record of one device property. It holds the device's key, names and image, the
 * property's identifier, unit and value type, a compare type with an Integer compare value, and
 * two untyped item fields. Its toString writes the fields as JSON-style text instead of the usual
 * debug form.
 */
package com.bridanix.test.data.sceneData.sceneData;

public class ActionDeviceSetPropertyBean {


    private String identifier;

    private String abilityName;
    private String deviceNickName;
    private String unit;
    private String valueType;
    private String compareType;
    private String iotId;

    private String productKey;
    /**
     * This is an Integer object, so it can be null, and toString then writes the bare word null.
     */
    private Integer compareValue;
    private String deviceName;

    /**
     * Both fields are typed as Object and go into the toString output through their own toString,
     * so the result only parses as JSON if that text is valid JSON.
     */
    private Object propertyItems;
    private Object propertyNamesItems;

    private String productImage;


    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Object getPropertyItems() {
        return propertyItems;
    }

    public void setPropertyItems(Object propertyItems) {
        this.propertyItems = propertyItems;
    }

    public Object getPropertyNamesItems() {
        return propertyNamesItems;
    }

    public void setPropertyNamesItems(Object propertyNamesItems) {
        this.propertyNamesItems = propertyNamesItems;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getAbilityName() {
        return abilityName;
    }

    public void setAbilityName(String abilityName) {
        this.abilityName = abilityName;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public Integer getCompareValue() {
        return compareValue;
    }

    public void setCompareValue(Integer compareValue) {
        this.compareValue = compareValue;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation, in a fixed key order that differs from the field
        // order. String fields are wrapped in double quotes as given, so a null one becomes "null"
        // in quotes. compareValue and the two Object fields are written bare. Example: iotId "a1",
        // compareValue 5 and all other fields null give {"productImage":"null", "iotId":"a1", ...
        // "compareValue":5, "propertyItems":null, "propertyNamesItems":null}.
        return "{" +
                "\"productImage\":" + "\"" + productImage + "\"" + ", " +
                "\"iotId\":" + "\"" + iotId + "\"" + ", " +
                "\"unit\":" + "\"" + unit + "\"" + ", " +
                "\"identifier\":" + "\"" + identifier + "\"" + ", " +
                "\"productKey\":" + "\"" + productKey + "\"" + ", " +
                "\"abilityName\":" + "\"" + abilityName + "\"" + ", " +
                "\"deviceNickName\":" + "\"" + deviceNickName + "\"" + ", " +
                "\"deviceName\":" + "\"" + deviceName + "\"" + ", " +
                "\"valueType\":" + "\"" + valueType + "\"" + ", " +
                "\"compareType\":" + "\"" + compareType + "\"" + ", " +
                "\"compareValue\":" + compareValue + ", " +
                "\"propertyItems\":" + propertyItems + ", " +
                "\"propertyNamesItems\":" + propertyNamesItems +
                '}';
    }




}

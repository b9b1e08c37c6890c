/*
 * Holds the local state for an emergency button property write: the device id and an Items object
 * with a single BatteryPercentage field named after the property identifier. The value is a
 * primitive double, so it reads 0.0 until the constructor or setter gives it one.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class EmergencyButtonRequestPropertiesBean {

    private String iotId;
    private Items items;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public static class Items {
        private double BatteryPercentage;

        public Items(double BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public double getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(double BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }
    }
}

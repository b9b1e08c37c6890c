/*
 * Holds the local state for a water detector property write: the device id plus an Items object
 * whose field names are the property identifiers. Items can only be built with both properties at
 * once, so every request carries WaterSensorState and BatteryPercentage together. The setters
 * change one value in place when the bean is reused.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class WaterDetectorRequestPropertiesBean {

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
        private int WaterSensorState;
        private double BatteryPercentage;

        public Items(int WaterSensorState, double BatteryPercentage) {
            this.WaterSensorState = WaterSensorState;
            this.BatteryPercentage = BatteryPercentage;
        }

        public int getWaterSensorState() {
            return WaterSensorState;
        }

        public void setWaterSensorState(int WaterSensorState) {
            this.WaterSensorState = WaterSensorState;
        }

        public double getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(double BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }
    }
}

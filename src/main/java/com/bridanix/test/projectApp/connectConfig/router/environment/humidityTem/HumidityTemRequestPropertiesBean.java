/*
 * Carries the state sent when setting a temperature and humidity sensor: the device id plus an
 * Items holding three double readings.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class HumidityTemRequestPropertiesBean {

    private String iotId;
    /**
     * Null until setItems runs. Items takes all three readings through its only constructor.
     */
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
        /**
         * These are plain doubles, so each serializes as a bare number rather than as a value
         * object.
         */
        private double CurrentTemperature;
        private double CurrentHumidity;
        private double BatteryPercentage;

        /**
         * The order is temperature, humidity, battery. All three are double, so swapped arguments
         * compile unnoticed. For example, new Items(21.5, 40.0, 88.0) sets CurrentTemperature to
         * 21.5, CurrentHumidity to 40.0 and BatteryPercentage to 88.0.
         */
        public Items(double CurrentTemperature, double CurrentHumidity, double BatteryPercentage) {
            this.CurrentTemperature = CurrentTemperature;
            this.CurrentHumidity = CurrentHumidity;
            this.BatteryPercentage = BatteryPercentage;
        }

        public double getCurrentTemperature() {
            return CurrentTemperature;
        }

        public void setCurrentTemperature(double CurrentTemperature) {
            this.CurrentTemperature = CurrentTemperature;
        }

        public double getCurrentHumidity() {
            return CurrentHumidity;
        }

        public void setCurrentHumidity(double CurrentHumidity) {
            this.CurrentHumidity = CurrentHumidity;
        }

        public double getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(double BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }
    }
}

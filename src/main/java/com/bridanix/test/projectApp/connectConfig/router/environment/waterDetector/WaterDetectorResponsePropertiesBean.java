/*
 * Holds a water detector's property read reply and can also build the same shape locally. DataBean
 * has a setter for each property, so callers can replace one reading without rebuilding the bean.
 * Each wrapper offers two constructors, one taking only the value and one taking value and time.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class WaterDetectorResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both fields are null until they are filled or set, so getWaterSensorState() and
         * getBatteryPercentage() may return null.
         */
        private WaterSensorState WaterSensorState;
        private BatteryPercentage BatteryPercentage;

        public WaterSensorState getWaterSensorState() {
            return WaterSensorState;
        }

        public void setWaterSensorState(WaterSensorState WaterSensorState) {
            this.WaterSensorState = WaterSensorState;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(BatteryPercentage BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public static class WaterSensorState {
            private int value;
            private long time;

            /**
             * This constructor leaves time at 0; for example, new WaterSensorState(1).getTime()
             * returns 0.
             */
            public WaterSensorState(int value) {
                this.value = value;
            }

            public WaterSensorState(int value, long time) {
                this.value = value;
                this.time = time;
            }

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }

        /**
         * The battery value is a double, unlike the int sensor state. Its two constructors behave
         * like WaterSensorState's, and the one-argument form leaves time at 0.
         */
        public static class BatteryPercentage {
            private double value;
            private long time;

            public BatteryPercentage(double value) {
                this.value = value;
            }

            public BatteryPercentage(double value, long time) {
                this.value = value;
                this.time = time;
            }

            public double getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

package com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class WaterDetectorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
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

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        public static class BatteryPercentage {
            private double value;
            private long time;

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}

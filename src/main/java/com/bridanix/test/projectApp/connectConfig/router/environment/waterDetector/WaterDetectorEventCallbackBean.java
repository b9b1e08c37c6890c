/*
 * Holds a pushed property change for a water detector, where items carries one wrapper per
 * property with its value and time. Nothing in the class writes these fields, so they keep Java
 * defaults until something outside fills them. A property missing from a push leaves its getter
 * returning null, and an unfilled wrapper reads value and time as 0.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class WaterDetectorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private WaterSensorState WaterSensorState;
        private BatteryPercentage BatteryPercentage;

        public WaterSensorState getWaterSensorState() {
            return WaterSensorState;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public static class WaterSensorState {
            private int value;
            private long time;

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class BatteryPercentage {
            private double value;
            private long time;

            public double getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

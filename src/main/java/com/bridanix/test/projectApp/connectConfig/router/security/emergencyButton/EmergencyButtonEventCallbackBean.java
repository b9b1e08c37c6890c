/*
 * Holds a pushed battery change for an emergency button. The wrapper keeps only value, with no
 * time. getBatteryPercentage() returns null until a battery value is filled, and an unfilled
 * wrapper reads value as 0.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class EmergencyButtonEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private BatteryPercentage BatteryPercentage;

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public static class BatteryPercentage {
            private double value;

            public double getValue() {
                return value;
            }
        }
    }
}

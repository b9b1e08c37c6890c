/*
 * Holds a pushed property change for a magnetic door sensor, where items may carry ContactState,
 * BatteryPercentage and ArmOrBypass, each with value and time. Nothing here writes these fields,
 * so any property absent from a push reads as null from its getter. Check each getter separately,
 * because one push can fill some wrappers and leave others null.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class MagneticSensorsSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private ContactState ContactState;
        private BatteryPercentage BatteryPercentage;
        private ArmOrBypass ArmOrBypass;

        public ContactState getContactState() {
            return ContactState;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public ArmOrBypass getArmOrBypass() {
            return ArmOrBypass;
        }

        /**
         * ContactState and ArmOrBypass hold int values, while BatteryPercentage holds a double.
         * Each time field is a long and reads 0 when unfilled.
         */
        public static class ContactState {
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

        public static class ArmOrBypass {
            private int value;
            private long time;

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

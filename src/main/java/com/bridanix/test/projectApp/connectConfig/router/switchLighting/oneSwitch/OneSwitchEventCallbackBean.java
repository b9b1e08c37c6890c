/*
 * Reads a pushed single-switch change: the power switch state as an integer, DualControl1 as an
 * untyped Object and the switch name as a String, all through getters only.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class OneSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private PowerSwitch_1 PowerSwitch_1;
        private DualControl1 DualControl1;
        private switch1name switch1name;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public DualControl1 getDualControl1() {
            return DualControl1;
        }

        public switch1name getSwitch1name() {
            return switch1name;
        }

        public static class PowerSwitch_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class DualControl1 {
            /**
             * The value is declared Object, so its runtime type comes from the parser; check it
             * with instanceof before casting.
             */
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        /**
         * A missing name key leaves this holder null.
         */
        public static class switch1name {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}

/*
 * Reads a pushed two-way switch change, with power states for indexes 1 and 2 as integers and
 * names as Strings; unlike the two-index switch bean, it has no DualControl fields.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class TwoWaySwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Fields share names with their nested types, and any property absent from the push leaves
         * its field null, so check before calling getValue().
         */
        private PowerSwitch_1 PowerSwitch_1;
        private PowerSwitch_2 PowerSwitch_2;
        private switch1name switch1name;
        private switch2name switch2name;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public PowerSwitch_2 getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public switch1name getSwitch1name() {
            return switch1name;
        }

        public switch2name getSwitch2name() {
            return switch2name;
        }

        /**
         * Holders keep only the value and have getters but no constructor, so reflective parsing
         * fills them.
         */
        public static class PowerSwitch_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class PowerSwitch_2 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class switch1name {
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class switch2name {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}

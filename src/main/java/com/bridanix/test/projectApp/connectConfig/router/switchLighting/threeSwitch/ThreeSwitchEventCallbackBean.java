/*
 * Reads a pushed three-index switch change: for each index from 1 to 3 it keeps the power state as
 * an integer, a DualControl value as an Object and a name as a String. The nested holders have
 * only getters and no constructor, so values arrive only by reflective field filling. Each holder
 * keeps the value but no time.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class ThreeSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Fields share names with their nested types, and in expressions the name resolves to the
         * field. Any property absent from a push stays null, so a push touching one index can
         * leave the other holders null.
         */
        private PowerSwitch_1 PowerSwitch_1;
        private PowerSwitch_2 PowerSwitch_2;
        private PowerSwitch_3 PowerSwitch_3;
        private DualControl1 DualControl1;
        private DualControl2 DualControl2;
        private DualControl3 DualControl3;
        private switch1name switch1name;
        private switch2name switch2name;
        private switch3name switch3name;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public PowerSwitch_2 getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public PowerSwitch_3 getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public DualControl1 getDualControl1() {
            return DualControl1;
        }

        public DualControl2 getDualControl2() {
            return DualControl2;
        }

        public DualControl3 getDualControl3() {
            return DualControl3;
        }

        public switch1name getSwitch1name() {
            return switch1name;
        }

        public switch2name getSwitch2name() {
            return switch2name;
        }

        public switch3name getSwitch3name() {
            return switch3name;
        }

        /**
         * Each index has its own holder class even though all three are identical, so a
         * PowerSwitch_1 cannot be passed where a PowerSwitch_2 is expected.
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

        public static class PowerSwitch_3 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        /**
         * The value is typed as Object, and its runtime type depends on the parser, so check it
         * before casting.
         */
        public static class DualControl1 {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class DualControl2 {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class DualControl3 {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        /**
         * The String value is null when the holder arrives without a value key.
         */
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

        public static class switch3name {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}

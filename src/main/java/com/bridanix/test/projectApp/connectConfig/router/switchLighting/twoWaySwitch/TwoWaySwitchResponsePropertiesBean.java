/*
 * Holds the parsed reply of a property read for a device with two integer channel states and two
 * text values, each in its own one-field wrapper under a single data object. A reader goes
 * getData(), then a property getter, then getValue(), and checks each step for null, because any
 * key missing from the reply leaves its wrapper null.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class TwoWaySwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names match the JSON keys exactly, including underscore and case. Inside DataBean
         * a bare name such as PowerSwitch_1 means the field, not the nested class, because Java
         * resolves a simple name to a variable before a type.
         */
        private PowerSwitch_1 PowerSwitch_1;
        private PowerSwitch_2 PowerSwitch_2;
        private switch1name switch1name;
        private switch2name switch2name;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(PowerSwitch_1 PowerSwitch_1) {
            this.PowerSwitch_1 = PowerSwitch_1;
        }

        public PowerSwitch_2 getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(PowerSwitch_2 PowerSwitch_2) {
            this.PowerSwitch_2 = PowerSwitch_2;
        }

        public switch1name getSwitch1name() {
            return switch1name;
        }

        public void setSwitch1name(switch1name switch1name) {
            this.switch1name = switch1name;
        }

        public switch2name getSwitch2name() {
            return switch2name;
        }

        public void setSwitch2name(switch2name switch2name) {
            this.switch2name = switch2name;
        }

        /**
         * There is only a value constructor, so building a wrapper in code needs a state:
         * setPowerSwitch_1(new PowerSwitch_1(1)) makes getPowerSwitch_1().getValue() return 1.
         */
        public static class PowerSwitch_1 {
            private int value;

            public PowerSwitch_1(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class PowerSwitch_2 {
            private int value;

            public PowerSwitch_2(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * value can be null even when the wrapper itself is present.
         */
        public static class switch1name {
            private String value;

            public switch1name(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        public static class switch2name {
            private String value;

            public switch2name(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }
    }
}

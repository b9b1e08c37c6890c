/*
 * Reads the two-index switch's property query reply into DataBean, with one holder per property:
 * power states as integers, DualControl values as Objects and names as Strings. Holders can also
 * be made with their one-argument constructors and stored through the setters, so a DataBean can
 * be filled or changed entirely in code.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class TwoSwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field is named like its nested type, and in expressions the name resolves to the
         * field. A property absent from the reply stays null until parsing or a setter fills it.
         */
        private PowerSwitch_1 PowerSwitch_1;
        private PowerSwitch_2 PowerSwitch_2;
        private DualControl1 DualControl1;
        private DualControl2 DualControl2;
        private switch1name switch1name;
        private switch2name switch2name;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        /**
         * The setter swaps the whole holder; because the holders have no setters, changing a value
         * means building a new holder.
         */
        public void setPowerSwitch_1(PowerSwitch_1 PowerSwitch_1) {
            this.PowerSwitch_1 = PowerSwitch_1;
        }

        public PowerSwitch_2 getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(PowerSwitch_2 PowerSwitch_2) {
            this.PowerSwitch_2 = PowerSwitch_2;
        }

        public DualControl1 getDualControl1() {
            return DualControl1;
        }

        public void setDualControl1(DualControl1 DualControl1) {
            this.DualControl1 = DualControl1;
        }

        public DualControl2 getDualControl2() {
            return DualControl2;
        }

        public void setDualControl2(DualControl2 DualControl2) {
            this.DualControl2 = DualControl2;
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
         * The per-index holder classes share one shape but are distinct types, so a PowerSwitch_1
         * cannot stand in for a PowerSwitch_2.
         */
        public static class PowerSwitch_1 {
            private int value;

            /**
             * Only the value is set; these holders keep no time.
             */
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

        public static class DualControl1 {
            private Object value;

            /**
             * The value is stored as the given Object without type checks, so callers must check
             * its type before casting.
             */
            public DualControl1(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class DualControl2 {
            private Object value;

            public DualControl2(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class switch1name {
            private String value;

            /**
             * The name String is kept as given and may be null.
             */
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

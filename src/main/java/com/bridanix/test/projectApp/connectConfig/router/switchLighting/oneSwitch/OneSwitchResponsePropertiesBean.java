/*
 * Reads the single switch's property query reply into DataBean, which holds one wrapper object per
 * property. Besides the three properties also seen in the push and request beans, the reply
 * carries Status. Holders can be built in code through their constructors and stored with
 * DataBean's setters.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class OneSwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PowerSwitch_1 PowerSwitch_1;
        private DualControl1 DualControl1;
        private switch1name switch1name;
        /**
         * Status has a getter but no setter, so only reflective parsing fills it; a DataBean built
         * in code returns null from getStatus().
         */
        private Status Status;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(PowerSwitch_1 PowerSwitch_1) {
            this.PowerSwitch_1 = PowerSwitch_1;
        }

        public DualControl1 getDualControl1() {
            return DualControl1;
        }

        public void setDualControl1(DualControl1 DualControl1) {
            this.DualControl1 = DualControl1;
        }

        public switch1name getSwitch1name() {
            return switch1name;
        }

        public void setSwitch1name(switch1name switch1name) {
            this.switch1name = switch1name;
        }

        public Status getStatus() {
            return Status;
        }

        public static class PowerSwitch_1 {
            private int value;

            public PowerSwitch_1(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class DualControl1 {
            private Object value;

            /**
             * Stores the Object reference given; the holder does not check or convert its type.
             */
            public DualControl1(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class switch1name {
            private String value;

            public switch1name(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        public static class Status {
            private int value;

            /**
             * Each holder constructor takes only the value, and a property missing from the reply
             * leaves its field on DataBean null.
             */
            public Status(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds a device id and an Items group for a two-channel switch: two int power states, two untyped
 * dual-control values and two display names. Both classes are plain mutable holders; the
 * six-argument Items constructor fills both channels at once, and the setters then change one
 * value at a time.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch;

public class TwoSwitchRequestPropertiesBean {

    private String iotId;
    private Items items;

    /**
     * Leaves iotId and items null; getItems() returns null until setItems is called.
     */
    public TwoSwitchRequestPropertiesBean() {
    }

    public TwoSwitchRequestPropertiesBean(String iotId, Items items) {
        this.iotId = iotId;
        this.items = items;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getIotId() {
        return iotId;
    }

    public Items getItems() {
        return items;
    }

    /**
     * Only the six-argument constructor exists, so each instance is created with both channels
     * set, though nulls are accepted for the Object and String fields.
     */
    public static class Items {

        /**
         * Power states store any int passed, with no check for 0 or 1.
         */
        private int PowerSwitch_1;
        private int PowerSwitch_2;
        /**
         * Typed Object, so values are kept as given, including null.
         */
        private Object DualControl1;
        private Object DualControl2;
        private String switch1name;
        private String switch2name;

        /**
         * Arguments are grouped by kind, each group in channel order: power states, then
         * dual-control values, then names.
         */
        public Items(int powerSwitch_1, int powerSwitch_2, Object dualControl1, Object dualControl2, String switch1name, String switch2name) {
            PowerSwitch_1 = powerSwitch_1;
            PowerSwitch_2 = powerSwitch_2;
            DualControl1 = dualControl1;
            DualControl2 = dualControl2;
            this.switch1name = switch1name;
            this.switch2name = switch2name;
        }

        public int getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(int powerSwitch_1) {
            PowerSwitch_1 = powerSwitch_1;
        }

        public int getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(int powerSwitch_2) {
            PowerSwitch_2 = powerSwitch_2;
        }

        public Object getDualControl1() {
            return DualControl1;
        }

        public void setDualControl1(Object dualControl1) {
            DualControl1 = dualControl1;
        }

        public Object getDualControl2() {
            return DualControl2;
        }

        public void setDualControl2(Object dualControl2) {
            DualControl2 = dualControl2;
        }

        public String getSwitch1name() {
            return switch1name;
        }

        public void setSwitch1name(String switch1name) {
            this.switch1name = switch1name;
        }

        public String getSwitch2name() {
            return switch2name;
        }

        public void setSwitch2name(String switch2name) {
            this.switch2name = switch2name;
        }
    }
}

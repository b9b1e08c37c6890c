/*
 * Holds a device id plus an Items group of per-channel values for a three-channel switch: for each
 * of three channels an int power state, an untyped dual-control value and a display name. Both
 * classes are plain mutable holders with no validation. A caller builds an Items with all nine
 * values through its constructor, attaches it with the id, and can then change single fields
 * through the setters before reading them back.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch;

public class ThreeSwitchRequestPropertiesBean {

    /**
     * Device identifier paired with the items; null until the two-argument constructor or setIotId
     * supplies it.
     */
    private String iotId;
    private Items items;

    /**
     * Leaves both fields null, so getItems() returns null until setItems is called; callers that
     * dereference the items must set them first.
     */
    public ThreeSwitchRequestPropertiesBean() {
    }

    public ThreeSwitchRequestPropertiesBean(String iotId, Items items) {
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
     * Has only the nine-argument constructor, so every instance starts with all three channels
     * filled in, although null is accepted for each Object and String argument.
     */
    public static class Items {

        /**
         * Int power states default to 0 and store any number passed, with no check that it is 0 or
         * 1.
         */
        private int PowerSwitch_1;
        private int PowerSwitch_2;
        private int PowerSwitch_3;
        /**
         * Typed Object, so any value, including null, is stored exactly as given.
         */
        private Object DualControl1;
        private Object DualControl2;
        private Object DualControl3;
        private String switch1name;
        private String switch2name;
        private String switch3name;

        /**
         * Arguments are grouped by kind, each group in channel order: three power states, then
         * three dual-control values, then three names.
         */
        public Items(int powerSwitch_1, int powerSwitch_2, int powerSwitch_3,
                     Object dualControl1, Object dualControl2, Object dualControl3,
                     String switch1name, String switch2name, String switch3name) {
            PowerSwitch_1 = powerSwitch_1;
            PowerSwitch_2 = powerSwitch_2;
            PowerSwitch_3 = powerSwitch_3;
            DualControl1 = dualControl1;
            DualControl2 = dualControl2;
            DualControl3 = dualControl3;
            this.switch1name = switch1name;
            this.switch2name = switch2name;
            this.switch3name = switch3name;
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

        public int getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public void setPowerSwitch_3(int powerSwitch_3) {
            PowerSwitch_3 = powerSwitch_3;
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

        public Object getDualControl3() {
            return DualControl3;
        }

        public void setDualControl3(Object dualControl3) {
            DualControl3 = dualControl3;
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

        public String getSwitch3name() {
            return switch3name;
        }

        public void setSwitch3name(String switch3name) {
            this.switch3name = switch3name;
        }
    }
}

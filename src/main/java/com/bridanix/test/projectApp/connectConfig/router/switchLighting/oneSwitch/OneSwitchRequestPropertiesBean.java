/*
 * Holds a single switch's state for a property write: iotId and an Items object with the power
 * state, the DualControl1 value and the switch name.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class OneSwitchRequestPropertiesBean {

    private String iotId;
    private Items items;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public static class Items {
        private int PowerSwitch_1;
        private Object DualControl1;
        private String switch1name;

        /**
         * Items can only be built with all three values; DualControl1 accepts any Object, and
         * switch1name may be passed as null.
         */
        public Items(int PowerSwitch_1, Object DualControl1, String switch1name) {
            this.PowerSwitch_1 = PowerSwitch_1;
            this.DualControl1 = DualControl1;
            this.switch1name = switch1name;
        }

        public int getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(int PowerSwitch_1) {
            this.PowerSwitch_1 = PowerSwitch_1;
        }

        public Object getDualControl1() {
            return DualControl1;
        }

        /**
         * The setter stores the given reference as is, so later changes to that object change what
         * this Items holds.
         */
        public void setDualControl1(Object DualControl1) {
            this.DualControl1 = DualControl1;
        }

        public String getSwitch1name() {
            return switch1name;
        }

        public void setSwitch1name(String switch1name) {
            this.switch1name = switch1name;
        }
    }
}

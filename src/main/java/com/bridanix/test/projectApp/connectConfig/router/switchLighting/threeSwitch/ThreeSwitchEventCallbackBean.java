package com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class ThreeSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private PowerSwitch_1 PowerSwitch_1;
        private PowerSwitch_2 PowerSwitch_2;
        private PowerSwitch_3 PowerSwitch_3;
        private DualControl1 DualControl1;
        private DualControl2 DualControl2;
        private DualControl3 DualControl3;
        private Switch1name Switch1name;
        private Switch2name Switch2name;
        private Switch3name Switch3name;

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

        public PowerSwitch_3 getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public void setPowerSwitch_3(PowerSwitch_3 PowerSwitch_3) {
            this.PowerSwitch_3 = PowerSwitch_3;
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

        public DualControl3 getDualControl3() {
            return DualControl3;
        }

        public void setDualControl3(DualControl3 DualControl3) {
            this.DualControl3 = DualControl3;
        }

        public Switch1name getSwitch1name() {
            return Switch1name;
        }

        public void setSwitch1name(Switch1name Switch1name) {
            this.Switch1name = Switch1name;
        }

        public Switch2name getSwitch2name() {
            return Switch2name;
        }

        public void setSwitch2name(Switch2name Switch2name) {
            this.Switch2name = Switch2name;
        }

        public Switch3name getSwitch3name() {
            return Switch3name;
        }

        public void setSwitch3name(Switch3name Switch3name) {
            this.Switch3name = Switch3name;
        }

        public static class PowerSwitch_1 {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class PowerSwitch_2 {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class PowerSwitch_3 {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class DualControl1 {
            private Object value;

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }
        }

        public static class DualControl2 {
            private Object value;

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }
        }

        public static class DualControl3 {
            private Object value;

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }
        }

        public static class Switch1name {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class Switch2name {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        public static class Switch3name {
            private String value;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}

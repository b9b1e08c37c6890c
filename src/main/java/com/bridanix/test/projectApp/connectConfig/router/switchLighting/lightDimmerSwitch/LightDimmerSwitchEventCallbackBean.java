package com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class LightDimmerSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private on on;
        private bri bri;

        public on getOn() {
            return on;
        }

        public void setOn(on on) {
            this.on = on;
        }

        public bri getBri() {
            return bri;
        }

        public void setBri(bri bri) {
            this.bri = bri;
        }

        public static class on {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }

        public static class bri {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}

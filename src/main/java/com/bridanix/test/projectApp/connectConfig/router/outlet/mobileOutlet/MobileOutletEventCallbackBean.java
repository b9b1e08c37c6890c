package com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class MobileOutletEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private PowerSwitch PowerSwitch;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        public void setPowerSwitch(PowerSwitch PowerSwitch) {
            this.PowerSwitch = PowerSwitch;
        }

        public static class PowerSwitch {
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

/*
 * Holds a pushed switch change for a mobile outlet. Unlike most event beans here, its PowerSwitch
 * wrapper keeps only value, with no time. getPowerSwitch() returns null when the push lacks that
 * property.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class MobileOutletEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private PowerSwitch PowerSwitch;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        public static class PowerSwitch {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

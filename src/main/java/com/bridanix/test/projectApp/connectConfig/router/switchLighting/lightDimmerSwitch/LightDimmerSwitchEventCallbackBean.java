/*
 * Reads a pushed dimmer change as objects for the on and bri properties, each an integer; with
 * only getters, the fields are filled by reflective access.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class LightDimmerSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private on on;
        private bri bri;

        public on getOn() {
            return on;
        }

        public bri getBri() {
            return bri;
        }

        /**
         * Unlike the motion detector holders, these keep no time, so any timestamp sent with the
         * value is not stored here.
         */
        public static class on {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class bri {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

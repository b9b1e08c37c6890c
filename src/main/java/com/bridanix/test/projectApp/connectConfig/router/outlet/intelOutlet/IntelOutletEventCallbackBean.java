/*
 * Holds a pushed switch change for a smart outlet, where items carries one PowerSwitch wrapper
 * with its value and time. No code here writes these fields, so getPowerSwitch() returns null when
 * the push lacks that property.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.intelOutlet;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class IntelOutletEventCallbackBean {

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
            private long time;

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

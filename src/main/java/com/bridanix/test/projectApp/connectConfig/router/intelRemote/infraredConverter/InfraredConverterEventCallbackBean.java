package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter;

/**
 * Infrared converter properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class InfraredConverterEventCallbackBean {
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        private PowerSwitch_1 PowerSwitch_1;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public static class PowerSwitch_1 {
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

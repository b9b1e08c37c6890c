/*
 * Holds one pushed gas-sensor state change, keeping both the int value and the long time of the
 * GasSensorState entry.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class GasDetectorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        private GasSensorState GasSensorState;

        public GasSensorState getGasSensorState() {
            return GasSensorState;
        }

        public static class GasSensorState {
            private int value;
            /**
             * Set only reflectively; time reads 0 if the push gives no time for this entry.
             */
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

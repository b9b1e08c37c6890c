/*
 * Holds one pushed property-change message for an air-quality sensor, with PM25, PM10 and PM1
 * readings each wrapped as one int value.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.airQuality;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class AirQualityEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Each field is named after its push key and stays null when that key is absent.
         */
        private PM25 PM25;
        private PM10 PM10;
        private PM1 PM1;

        public PM25 getPM25() {
            return PM25;
        }

        public PM10 getPM10() {
            return PM10;
        }

        public PM1 getPM1() {
            return PM1;
        }

        /**
         * Set only reflectively; value is 0 if the key's object has no value entry.
         */
        public static class PM25 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class PM10 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class PM1 {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Carries the state sent when setting an air-quality sensor: the device id plus an Items triple of
 * plain int readings.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.airQuality;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class AirQualityRequestPropertiesBean {

    private String iotId;
    /**
     * Null until setItems runs. Items must be built with all three readings through its only
     * constructor.
     */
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
        private int PM25;
        private int PM10;
        private int PM1;

        /**
         * Argument order is PM25, PM10, PM1. All three are ints, so swapped arguments compile
         * without complaint.
         */
        public Items(int PM25, int PM10, int PM1) {
            this.PM25 = PM25;
            this.PM10 = PM10;
            this.PM1 = PM1;
        }

        public int getPM25() {
            return PM25;
        }

        public void setPM25(int PM25) {
            this.PM25 = PM25;
        }

        public int getPM10() {
            return PM10;
        }

        public void setPM10(int PM10) {
            this.PM10 = PM10;
        }

        public int getPM1() {
            return PM1;
        }

        public void setPM1(int PM1) {
            this.PM1 = PM1;
        }
    }
}

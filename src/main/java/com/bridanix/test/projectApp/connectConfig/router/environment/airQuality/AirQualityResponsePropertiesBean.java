/*
 * Models the reply to an air-quality sensor property read: data holds optional PM25, PM10 and PM1
 * wrappers, each with one int value. data has no setter and is filled only reflectively.
 * DataBean's setters and the wrapper constructors let code build a reply.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.airQuality;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class AirQualityResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Absent keys leave these null, so guard each before calling getValue(). A reply's time
         * entry has no field and is not kept.
         */
        private PM25 PM25;
        private PM10 PM10;
        private PM1 PM1;

        public PM25 getPM25() {
            return PM25;
        }

        public void setPM25(PM25 PM25) {
            this.PM25 = PM25;
        }

        public PM10 getPM10() {
            return PM10;
        }

        public void setPM10(PM10 PM10) {
            this.PM10 = PM10;
        }

        public PM1 getPM1() {
            return PM1;
        }

        public void setPM1(PM1 PM1) {
            this.PM1 = PM1;
        }

        /**
         * value is fixed at construction; there is no setter.
         */
        public static class PM25 {
            private int value;

            public PM25(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class PM10 {
            private int value;

            public PM10(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class PM1 {
            private int value;

            public PM1(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

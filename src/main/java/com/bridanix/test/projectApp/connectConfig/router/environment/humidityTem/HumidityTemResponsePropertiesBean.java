/*
 * Holds the data part of a property read for a temperature-humidity sensor, with one small wrapper
 * per property that keeps only its value. DataBean's getters and setters serve two uses: reading a
 * parsed reply, and building the same shape locally from plain numbers through the wrapper
 * constructors. A property that was never filled or set stays null, so each getter needs a null
 * check before getValue() is called.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class HumidityTemResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field has the same name as its nested type. Where the name appears as an
         * expression, such as in a getter's return, Java resolves it to the field and not to the
         * type.
         */
        private CurrentTemperature CurrentTemperature;
        private CurrentHumidity CurrentHumidity;
        private BatteryPercentage BatteryPercentage;
        /**
         * PM1, PM10 and PM25 all use the one PM type, whose value is an int, so these three hold
         * whole numbers only. Temperature, humidity and battery carry doubles.
         */
        private PM PM1;
        private PM PM10;
        private PM PM25;

        public CurrentTemperature getCurrentTemperature() {
            return CurrentTemperature;
        }

        public void setCurrentTemperature(CurrentTemperature CurrentTemperature) {
            this.CurrentTemperature = CurrentTemperature;
        }

        public CurrentHumidity getCurrentHumidity() {
            return CurrentHumidity;
        }

        public void setCurrentHumidity(CurrentHumidity CurrentHumidity) {
            this.CurrentHumidity = CurrentHumidity;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(BatteryPercentage BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public PM getPM1() {
            return PM1;
        }

        public void setPM1(PM PM1) {
            this.PM1 = PM1;
        }

        public PM getPM10() {
            return PM10;
        }

        public void setPM10(PM PM10) {
            this.PM10 = PM10;
        }

        public PM getPM25() {
            return PM25;
        }

        public void setPM25(PM PM25) {
            this.PM25 = PM25;
        }

        /**
         * Each wrapper in this file keeps only value, with no time field. Each has just a
         * one-argument constructor, so a reading built here carries no timestamp.
         */
        public static class CurrentTemperature {
            private double value;

            public CurrentTemperature(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }

        public static class CurrentHumidity {
            private double value;

            public CurrentHumidity(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }

        public static class BatteryPercentage {
            private double value;

            public BatteryPercentage(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }

        public static class PM {
            private int value;

            public PM(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds one pushed property-change message for a temperature and humidity sensor, with double
 * temperature, humidity and battery readings and int PM1, PM10 and PM25 readings, each in its own
 * wrapper.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class HumidityTemEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Each field takes its push key from its name and stays null when that key is absent from
         * a push.
         */
        private CurrentTemperature CurrentTemperature;
        private CurrentHumidity CurrentHumidity;
        private BatteryPercentage BatteryPercentage;
        /**
         * The PM readings here have no counterpart in the request bean's Items, which carries only
         * the three double readings.
         */
        private PM1 PM1;
        private PM10 PM10;
        private PM25 PM25;

        public CurrentTemperature getCurrentTemperature() {
            return CurrentTemperature;
        }

        public CurrentHumidity getCurrentHumidity() {
            return CurrentHumidity;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public PM1 getPM1() {
            return PM1;
        }

        public PM10 getPM10() {
            return PM10;
        }

        public PM25 getPM25() {
            return PM25;
        }

        /**
         * The double type keeps fractional readings. With no constructor or setter, value is
         * written only reflectively and reads 0.0 if absent.
         */
        public static class CurrentTemperature {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class CurrentHumidity {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class BatteryPercentage {
            private double value;

            public double getValue() {
                return value;
            }
        }

        /**
         * The PM holders use int, unlike the three readings above.
         */
        public static class PM1 {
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

        public static class PM25 {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

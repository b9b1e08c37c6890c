/*
 * Holds one pushed property-change message for a fresh-air unit, with ten wrapped properties of
 * mixed types: int flags and levels, a double temperature, String values for the timer switch and
 * the filter expiry time, and an untyped timer list. No class here declares a constructor or
 * setter, so every value is written only reflectively during deserialization and the bean is
 * read-only in code.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.freshAir;

/**
 * Fresh-air unit properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class FreshAirEventCallbackBean {
    /**
     * Null when the push has no items object.
     */
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private WindSpeed WindSpeed;
        private DetectEanbled DetectEanbled;
        private BackLightLevel BackLightLevel;
        private TimerOnOff TimerOnOff;
        /**
         * Inside Items, the name Error refers to the nested class below, not java.lang.Error.
         * Using java.lang.Error here needs its full name.
         */
        private Error Error;
        private TimerList TimerList;
        private FiltrateExpireTime FiltrateExpireTime;
        private FiltrateExpireEnable FiltrateExpireEnable;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        public CurrentTemperature getCurrentTemperature() {
            return CurrentTemperature;
        }

        public WindSpeed getWindSpeed() {
            return WindSpeed;
        }

        public DetectEanbled getDetectEanbled() {
            return DetectEanbled;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public TimerOnOff getTimerOnOff() {
            return TimerOnOff;
        }

        public Error getError() {
            return Error;
        }

        public TimerList getTimerList() {
            return TimerList;
        }

        public FiltrateExpireTime getFiltrateExpireTime() {
            return FiltrateExpireTime;
        }

        public FiltrateExpireEnable getFiltrateExpireEnable() {
            return FiltrateExpireEnable;
        }

        public static class PowerSwitch {
            private int value;

            public int getValue() {
                return value;
            }
        }

        /**
         * This is the only double in the bean, so fractional temperatures are kept. A missing
         * value reads 0.0.
         */
        public static class CurrentTemperature {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class WindSpeed {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class DetectEanbled {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class BackLightLevel {
            private int value;

            public int getValue() {
                return value;
            }
        }

        /**
         * Declared as String, so it holds the pushed value as text and is not parsed here.
         */
        public static class TimerOnOff {
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class Error {
            private int value;

            public int getValue() {
                return value;
            }
        }

        /**
         * Typed as Object, so its runtime type is whatever the deserializer picks for the pushed
         * JSON shape. Callers must check the type before casting.
         */
        public static class TimerList {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class FiltrateExpireTime {
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * Like the other int holders, value reads 0 when its object lacks a value entry, which
         * cannot be told apart from a pushed 0.
         */
        public static class FiltrateExpireEnable {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

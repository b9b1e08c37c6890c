/*
 * Models one pushed update of an air-conditioner controller: getItems() gives an Items object with
 * one single-value wrapper per property, and getValue() on a wrapper gives the reading. No class
 * here has a setter or a value constructor, so fields are filled only by reflective mapping and
 * are otherwise null or zero. A null wrapper means the property was not in this push. A present
 * wrapper whose value key is missing still reads 0 for the numeric types, so test for absence on
 * the wrapper, not on the number.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote;

/**
 * VRV air-conditioner controller properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class AirRemoteEventCallbackBean {
    /**
     * There is no setter, so this stays null when a push lacks the items key, and getItems() must
     * be null-checked before any property getter is called.
     */
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        /**
         * Each field name is both the JSON key and the name of its own nested type. A bare name
         * here resolves to the field, because Java prefers a variable over a type.
         */
        private PowerSwitch PowerSwitch;
        /**
         * Only the two temperatures are double and every other numeric wrapper is int, so a
         * fractional value such as 25.5 fits only in these two.
         */
        private CurrentTemperature CurrentTemperature;
        private TargetTemperature TargetTemperature;
        private WorkMode WorkMode;
        private WindSpeed WindSpeed;
        private VerticalSwitch VerticalSwitch;
        private DetectEanbled DetectEanbled;
        private BackLightLevel BackLightLevel;
        /**
         * CountDownList and TempLimit hold Object values, so their content is whatever structure
         * the mapper builds. Check the runtime type before casting.
         */
        private CountDownList CountDownList;
        private TimerOnOff TimerOnOff;
        /**
         * The nested class Error hides java.lang.Error by simple name throughout Items. Any code
         * added here that needs the platform class must write java.lang.Error in full.
         */
        private Error Error;
        private TempLimit TempLimit;
        private BrandID BrandID;
        private MainSet MainSet;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        public CurrentTemperature getCurrentTemperature() {
            return CurrentTemperature;
        }

        public TargetTemperature getTargetTemperature() {
            return TargetTemperature;
        }

        public WorkMode getWorkMode() {
            return WorkMode;
        }

        public WindSpeed getWindSpeed() {
            return WindSpeed;
        }

        public VerticalSwitch getVerticalSwitch() {
            return VerticalSwitch;
        }

        public DetectEanbled getDetectEanbled() {
            return DetectEanbled;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public CountDownList getCountDownList() {
            return CountDownList;
        }

        public TimerOnOff getTimerOnOff() {
            return TimerOnOff;
        }

        public Error getError() {
            return Error;
        }

        public TempLimit getTempLimit() {
            return TempLimit;
        }

        public BrandID getBrandID() {
            return BrandID;
        }

        public MainSet getMainSet() {
            return MainSet;
        }

        /**
         * No wrapper in Items has a constructor or setter that takes a value. A present wrapper
         * with no value key reads 0, which looks the same as a real 0.
         */
        public static class PowerSwitch {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class CurrentTemperature {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class TargetTemperature {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class WorkMode {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class WindSpeed {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class VerticalSwitch {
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

        public static class CountDownList {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        /**
         * This is the only String wrapper, and its value can be null while the wrapper itself is
         * present.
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

        public static class TempLimit {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class BrandID {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class MainSet {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds one event push for the fresh-air endpoint, covering the same property identifiers as its
 * properties-response bean. Gson fills Items from the push's "items" object, and each property
 * becomes its own nested read-only wrapper. A property missing from the push leaves its wrapper
 * null, so callers null-check before calling getValue. The push's "time" keys are ignored because
 * no wrapper declares a field for them.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir;

/**
 * Three-in-one controller, fresh-air endpoint (_3) properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class ThreeInOneFreshAirEventCallbackBean {
    private Items items;

    public Items getItems() {
        return items;
    }

    /**
     * Unlike the floor-heating push bean, these nested types are declared here and not shared with
     * ThreeInOneFreshAirResponsePropertiesBean. Moving a pushed value into a DataBean therefore
     * means reading getValue and building a new wrapper there. Each class here has only its
     * implicit no-arg constructor and a getter, so instances come from Gson alone.
     */
    public static class Items {
        private PowerSwitch_3 PowerSwitch_3;
        private CurrentTemperature_3 CurrentTemperature_3;
        private WindSpeed_3 WindSpeed_3;
        private DetectEanbled_3 DetectEanbled_3;
        /**
         * Unsuffixed, so the push must use the key "BackLightLevel". TimerList below is unsuffixed
         * for the same reason.
         */
        private BackLightLevel BackLightLevel;
        private TimerOnOff_3 TimerOnOff_3;
        private Error_3 Error_3;
        /**
         * Object-typed, so a JSON array arrives as a list, an object as a map and a number as a
         * Double. Callers must inspect the type before casting.
         */
        private TimerList TimerList;
        private FiltrateExpireTime_3 FiltrateExpireTime_3;
        private FiltrateExpireEnable_3 FiltrateExpireEnable_3;

        public PowerSwitch_3 getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public CurrentTemperature_3 getCurrentTemperature_3() {
            return CurrentTemperature_3;
        }

        public WindSpeed_3 getWindSpeed_3() {
            return WindSpeed_3;
        }

        public DetectEanbled_3 getDetectEanbled_3() {
            return DetectEanbled_3;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public TimerOnOff_3 getTimerOnOff_3() {
            return TimerOnOff_3;
        }

        public Error_3 getError_3() {
            return Error_3;
        }

        public TimerList getTimerList() {
            return TimerList;
        }

        public FiltrateExpireTime_3 getFiltrateExpireTime_3() {
            return FiltrateExpireTime_3;
        }

        public FiltrateExpireEnable_3 getFiltrateExpireEnable_3() {
            return FiltrateExpireEnable_3;
        }

        public static class PowerSwitch_3 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class CurrentTemperature_3 {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class WindSpeed_3 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class DetectEanbled_3 {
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
         * Kept as a String with no parsing here.
         */
        public static class TimerOnOff_3 {
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class Error_3 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class TimerList {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        /**
         * A String, kept exactly as the device sends it; nothing here interprets it as a time.
         */
        public static class FiltrateExpireTime_3 {
            private String value;

            public String getValue() {
                return value;
            }
        }

        /**
         * An int. A missing "value" inside the entry reads as 0.
         */
        public static class FiltrateExpireEnable_3 {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

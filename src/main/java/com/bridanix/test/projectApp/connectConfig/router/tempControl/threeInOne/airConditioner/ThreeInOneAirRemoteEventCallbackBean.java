/*
 * Holds one event push from the three-in-one controller's air-conditioner endpoint. An outer
 * object wraps an Items holder, and each of its fields wraps one property value typed to match it:
 * ints for switch and mode settings, doubles for temperatures, a String for the timer, and Object
 * for the countdown list and temperature limit. There are no setters, so fields are filled only by
 * reflective deserialization. Readers must null-check getItems and each property getter before
 * calling getValue.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner;

/**
 * Three-in-one controller, air-conditioner endpoint (_1) properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class ThreeInOneAirRemoteEventCallbackBean {
    private Items items;

    public Items getItems() {
        return items;
    }

    /**
     * Field names must equal the pushed identifiers exactly, including the _1 suffix and the
     * spelling DetectEanbled_1, and a key spelled differently leaves its field null.
     */
    public static class Items {
        private PowerSwitch_1 PowerSwitch_1;
        private CurrentTemperature_1 CurrentTemperature_1;
        private TargetTemperature_1 TargetTemperature_1;
        private WorkMode_1 WorkMode_1;
        private WindSpeed_1 WindSpeed_1;
        private VerticalSwitch_1 VerticalSwitch_1;
        private DetectEanbled_1 DetectEanbled_1;
        /**
         * The only property here without the _1 suffix, so its JSON key must be plain
         * BackLightLevel.
         */
        private BackLightLevel BackLightLevel;
        private CountDownList_1 CountDownList_1;
        private TimerOnOff_1 TimerOnOff_1;
        private Error_1 Error_1;
        private TempLimit_1 TempLimit_1;
        private BrandID_1 BrandID_1;
        private MainSet_1 MainSet_1;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public CurrentTemperature_1 getCurrentTemperature_1() {
            return CurrentTemperature_1;
        }

        public TargetTemperature_1 getTargetTemperature_1() {
            return TargetTemperature_1;
        }

        public WorkMode_1 getWorkMode_1() {
            return WorkMode_1;
        }

        public WindSpeed_1 getWindSpeed_1() {
            return WindSpeed_1;
        }

        public VerticalSwitch_1 getVerticalSwitch_1() {
            return VerticalSwitch_1;
        }

        public DetectEanbled_1 getDetectEanbled_1() {
            return DetectEanbled_1;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public CountDownList_1 getCountDownList_1() {
            return CountDownList_1;
        }

        public TimerOnOff_1 getTimerOnOff_1() {
            return TimerOnOff_1;
        }

        public Error_1 getError_1() {
            return Error_1;
        }

        public TempLimit_1 getTempLimit_1() {
            return TempLimit_1;
        }

        public BrandID_1 getBrandID_1() {
            return BrandID_1;
        }

        public MainSet_1 getMainSet_1() {
            return MainSet_1;
        }

        public static class PowerSwitch_1 {
            /**
             * A primitive, so a present wrapper with no value key reads 0, which cannot be told
             * apart from a 0 sent by the device.
             */
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class CurrentTemperature_1 {
            /**
             * Declared double, so an integer temperature such as 26 in the JSON reads back as
             * 26.0, and a missing value key leaves 0.0.
             */
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class TargetTemperature_1 {
            private double value;

            public double getValue() {
                return value;
            }
        }

        public static class WorkMode_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class WindSpeed_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class VerticalSwitch_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class DetectEanbled_1 {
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

        public static class CountDownList_1 {
            /**
             * Untyped, so its runtime form is whatever the deserializer made of the JSON list.
             * Check its type before casting.
             */
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class TimerOnOff_1 {
            /**
             * Kept as text, unlike the numeric switches, so a missing value key leaves null here
             * rather than 0.
             */
            private String value;

            public String getValue() {
                return value;
            }
        }

        public static class Error_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class TempLimit_1 {
            /**
             * Untyped like the countdown list, so callers must inspect the runtime type before
             * use.
             */
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class BrandID_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class MainSet_1 {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Models one pushed update of the thermostat's properties: getItems() gives an Items object with
 * one single-value wrapper per property, seventeen in all. Nothing here assigns a field, so values
 * come only from reflective mapping. A property missing from the push leaves its wrapper null,
 * while a present numeric wrapper without a value key reads 0. Numeric wrappers use three widths:
 * double for the two temperatures, float for the setback, the offsets and the external sensor
 * reading, and int for the other numeric ones. Code that combines them must allow for
 * float-to-double widening.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController;

/**
 * Floor-heating thermostat properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class FloorHeatingEventCallbackBean {
    /**
     * There is no setter, so a push without items leaves getItems() returning null.
     */
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        /**
         * Field names are the JSON keys and also their own type names. A bare name resolves to the
         * field because Java prefers a variable over a type.
         */
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private TargetTemperature TargetTemperature;
        private WorkMode WorkMode;
        private DetectEanbled DetectEanbled;
        private EnableColdProtect EnableColdProtect;
        private SensorSelect SensorSelect;
        private BackLightLevel BackLightLevel;
        /**
         * TemperatureSetback, the two sensor offsets and ExternalSensorTemp are float, not double
         * like the temperatures, so comparing them with the temperatures mixes precisions.
         */
        private TemperatureSetback TemperatureSetback;
        private IndoorSensorOffset IndoorSensorOffset;
        private OutDoorSensorOffset OutDoorSensorOffset;
        /**
         * ColdProtectSet and HotProtectSet are int, so unlike the float fields they cannot carry a
         * fractional setting.
         */
        private ColdProtectSet ColdProtectSet;
        private HotProtectSet HotProtectSet;
        private ExternalSensorTemp ExternalSensorTemp;
        private OutDoorSensorRes OutDoorSensorRes;
        /**
         * CountDownList holds an Object of whatever structure the mapper builds, so check its
         * runtime type before casting.
         */
        private CountDownList CountDownList;
        /**
         * TimerOnOff is a String and may be null even when its wrapper is present.
         */
        private TimerOnOff TimerOnOff;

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

        public DetectEanbled getDetectEanbled() {
            return DetectEanbled;
        }

        public EnableColdProtect getEnableColdProtect() {
            return EnableColdProtect;
        }

        public SensorSelect getSensorSelect() {
            return SensorSelect;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public TemperatureSetback getTemperatureSetback() {
            return TemperatureSetback;
        }

        public IndoorSensorOffset getIndoorSensorOffset() {
            return IndoorSensorOffset;
        }

        public OutDoorSensorOffset getOutDoorSensorOffset() {
            return OutDoorSensorOffset;
        }

        public ColdProtectSet getColdProtectSet() {
            return ColdProtectSet;
        }

        public HotProtectSet getHotProtectSet() {
            return HotProtectSet;
        }

        public ExternalSensorTemp getExternalSensorTemp() {
            return ExternalSensorTemp;
        }

        public OutDoorSensorRes getOutDoorSensorRes() {
            return OutDoorSensorRes;
        }

        public CountDownList getCountDownList() {
            return CountDownList;
        }

        public TimerOnOff getTimerOnOff() {
            return TimerOnOff;
        }

        /**
         * No wrapper in Items has a constructor or setter. A present wrapper with no value key
         * reads 0, the same as a real 0.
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

        public static class DetectEanbled {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class EnableColdProtect {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class SensorSelect {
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
         * A float keeps about seven significant digits. A pushed 0.1 is stored as the nearest
         * float, which widens to 0.10000000149011612 as a double, so compare with a tolerance
         * rather than ==.
         */
        public static class TemperatureSetback {
            private float value;

            public float getValue() {
                return value;
            }
        }

        /**
         * Offsets are signed floats, so a negative value such as -1.5 is stored unchanged.
         */
        public static class IndoorSensorOffset {
            private float value;

            public float getValue() {
                return value;
            }
        }

        public static class OutDoorSensorOffset {
            private float value;

            public float getValue() {
                return value;
            }
        }

        public static class ColdProtectSet {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class HotProtectSet {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class ExternalSensorTemp {
            private float value;

            public float getValue() {
                return value;
            }
        }

        /**
         * int wrapper that reads 0 when its value key is absent.
         */
        public static class OutDoorSensorRes {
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

        public static class TimerOnOff {
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}

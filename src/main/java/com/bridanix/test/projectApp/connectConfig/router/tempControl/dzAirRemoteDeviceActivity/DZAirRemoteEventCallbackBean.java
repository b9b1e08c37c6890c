/*
 * Models one pushed update of another air-conditioner type: getItems() gives one single-value
 * wrapper per property. Compared with the controller push bean, it drops VerticalSwitch,
 * DetectEanbled, CountDownList, TempLimit, BrandID and MainSet, and adds IndoorCnt and DeviceId.
 * Nothing here assigns a field, so values come only from reflective mapping. A missing wrapper is
 * null, while a present numeric wrapper without a value key reads 0.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity;

/**
 * DZ VRV gateway air-conditioner properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class DZAirRemoteEventCallbackBean {
    /**
     * There is no setter, so a push without items leaves getItems() returning null.
     */
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private TargetTemperature TargetTemperature;
        private WorkMode WorkMode;
        private WindSpeed WindSpeed;
        private BackLightLevel BackLightLevel;
        private TimerOnOff TimerOnOff;
        /**
         * The nested Error hides java.lang.Error by simple name inside Items, so write
         * java.lang.Error in full wherever the platform class is meant.
         */
        private Error Error;
        /**
         * IndoorCnt is Object-typed, so its value is whatever structure the mapper builds and must
         * be type-checked before a cast.
         */
        private IndoorCnt IndoorCnt;
        /**
         * DeviceId is an int, so it is limited to the int range, at most 2147483647.
         */
        private DeviceId DeviceId;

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

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public TimerOnOff getTimerOnOff() {
            return TimerOnOff;
        }

        public Error getError() {
            return Error;
        }

        public IndoorCnt getIndoorCnt() {
            return IndoorCnt;
        }

        public DeviceId getDeviceId() {
            return DeviceId;
        }

        /**
         * There is no constructor or setter. A present wrapper with no value key reads 0, the same
         * as a real 0.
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

        public static class BackLightLevel {
            private int value;

            public int getValue() {
                return value;
            }
        }

        /**
         * String wrapper whose value may be null even when the wrapper is present.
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

        public static class IndoorCnt {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class DeviceId {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

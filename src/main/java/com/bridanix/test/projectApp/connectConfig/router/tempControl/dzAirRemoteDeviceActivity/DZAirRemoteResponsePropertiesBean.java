/*
 * Holds a full property read for the same ten properties as the DZ push bean, under a data key.
 * DataBean adds setters, and each wrapper has a no-arg and a value constructor, so state can be
 * built or patched in code as well as mapped. Readers go getData(), then the property getter, then
 * getValue(), with a null check on each wrapper. These nested types are distinct from the push
 * bean's, so values cross between them only through getValue() and a constructor.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity;

/**
 * DZ VRV gateway air-conditioner properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class DZAirRemoteResponsePropertiesBean {
    /**
     * There is no setter, so a reply without the data key leaves getData() returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names are the JSON keys and also their type names. A bare name resolves to the
         * field because Java prefers a variable over a type.
         */
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private TargetTemperature TargetTemperature;
        private WorkMode WorkMode;
        private WindSpeed WindSpeed;
        private BackLightLevel BackLightLevel;
        private TimerOnOff TimerOnOff;
        /**
         * The field Error has the lowercase type error. The field name is what binds to the key,
         * so renaming the class is harmless, but renaming the field leaves the property unread.
         */
        private error Error;
        private IndoorCnt IndoorCnt;
        private DeviceId DeviceId;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        /**
         * Setters replace the wrapper reference. setPowerSwitch(new PowerSwitch(0)) gives a
         * present wrapper that reads 0, unlike setPowerSwitch(null), which makes the getter return
         * null.
         */
        public void setPowerSwitch(PowerSwitch powerSwitch) {
            this.PowerSwitch = powerSwitch;
        }

        public CurrentTemperature getCurrentTemperature() {
            return CurrentTemperature;
        }

        public void setCurrentTemperature(CurrentTemperature currentTemperature) {
            this.CurrentTemperature = currentTemperature;
        }

        public TargetTemperature getTargetTemperature() {
            return TargetTemperature;
        }

        public void setTargetTemperature(TargetTemperature targetTemperature) {
            this.TargetTemperature = targetTemperature;
        }

        public WorkMode getWorkMode() {
            return WorkMode;
        }

        public void setWorkMode(WorkMode workMode) {
            this.WorkMode = workMode;
        }

        public WindSpeed getWindSpeed() {
            return WindSpeed;
        }

        public void setWindSpeed(WindSpeed windSpeed) {
            this.WindSpeed = windSpeed;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public TimerOnOff getTimerOnOff() {
            return TimerOnOff;
        }

        public void setTimerOnOff(TimerOnOff timerOnOff) {
            this.TimerOnOff = timerOnOff;
        }

        /**
         * Returns the lowercase nested error type, not java.lang.Error.
         */
        public error getError() {
            return Error;
        }

        public void setError(error error) {
            this.Error = error;
        }

        public IndoorCnt getIndoorCnt() {
            return IndoorCnt;
        }

        public void setIndoorCnt(IndoorCnt indoorCnt) {
            this.IndoorCnt = indoorCnt;
        }

        public DeviceId getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(DeviceId deviceId) {
            this.DeviceId = deviceId;
        }

        /**
         * The no-arg constructor leaves value at 0, and the value constructor stores any int
         * without checking it.
         */
        public static class PowerSwitch {
            private int value;

            public PowerSwitch() {
            }

            public PowerSwitch(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * CurrentTemperature and TargetTemperature are the only double wrappers, so a value such
         * as 23.5 is held exactly. The other numeric wrappers are int.
         */
        public static class CurrentTemperature {
            private double value;

            public CurrentTemperature() {
            }

            public CurrentTemperature(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }

        public static class TargetTemperature {
            private double value;

            public TargetTemperature() {
            }

            public TargetTemperature(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }

        public static class WorkMode {
            private int value;

            public WorkMode() {
            }

            public WorkMode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class WindSpeed {
            private int value;

            public WindSpeed() {
            }

            public WindSpeed(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class BackLightLevel {
            private int value;

            public BackLightLevel() {
            }

            public BackLightLevel(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * This is the only String wrapper, and the no-arg constructor leaves value null.
         */
        public static class TimerOnOff {
            private String value;

            public TimerOnOff() {
            }

            public TimerOnOff(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * Because the class name is lowercase, an instance is created as new error(code).
         */
        public static class error {
            private int value;

            public error() {
            }

            public error(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * value is Object and is stored by reference without conversion. Callers must check its
         * runtime type before casting, and any mutable object they pass in stays shared with them.
         */
        public static class IndoorCnt {
            private Object value;

            public IndoorCnt() {
            }

            public IndoorCnt(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        /**
         * DeviceId is an int, so an identifier is capped at 2147483647; the no-arg form reads 0.
         */
        public static class DeviceId {
            private int value;

            public DeviceId() {
            }

            public DeviceId(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

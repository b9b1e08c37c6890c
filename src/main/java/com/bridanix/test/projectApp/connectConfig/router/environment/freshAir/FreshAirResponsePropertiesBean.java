/*
 * Models the reply to a fresh-air unit property read, with the same ten properties as the pushed
 * events. data has no setter, so it is set only reflectively. DataBean offers a getter and setter
 * per property, and each wrapper has both a no-argument constructor and a value constructor, so
 * code can build or patch a reply. Only TimerOnOff also exposes setValue, which makes it the one
 * wrapper whose value can change after construction.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.freshAir;

/**
 * Fresh-air unit properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class FreshAirResponsePropertiesBean {
    /**
     * Null when the reply has no data object, so check it before reading properties.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private WindSpeed WindSpeed;
        private DetectEanbled DetectEanbled;
        private BackLightLevel BackLightLevel;
        private TimerOnOff TimerOnOff;
        /**
         * The field is named Error while its type is the lowercase class error, so the reply key
         * that fills it is Error. The type name plays no part in the mapping.
         */
        private error Error;
        private TimerList TimerList;
        private FiltrateExpireTime FiltrateExpireTime;
        private FiltrateExpireEnable FiltrateExpireEnable;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        /**
         * Setter parameters are lowercase but assign the capitalized fields through this, so the
         * JSON-facing field names are unaffected.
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

        public WindSpeed getWindSpeed() {
            return WindSpeed;
        }

        public void setWindSpeed(WindSpeed windSpeed) {
            this.WindSpeed = windSpeed;
        }

        public DetectEanbled getDetectEanbled() {
            return DetectEanbled;
        }

        public void setDetectEanbled(DetectEanbled detectEanbled) {
            this.DetectEanbled = detectEanbled;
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
         * Returns the lowercase error type, which is distinct from the Error class in the event
         * bean. Moving a value from one to the other means copying getValue().
         */
        public error getError() {
            return Error;
        }

        /**
         * The parameter named error shares its spelling with its type. Inside this method, the
         * name used as a value refers to the parameter.
         */
        public void setError(error error) {
            this.Error = error;
        }

        public TimerList getTimerList() {
            return TimerList;
        }

        public void setTimerList(TimerList timerList) {
            this.TimerList = timerList;
        }

        public FiltrateExpireTime getFiltrateExpireTime() {
            return FiltrateExpireTime;
        }

        public void setFiltrateExpireTime(FiltrateExpireTime filtrateExpireTime) {
            this.FiltrateExpireTime = filtrateExpireTime;
        }

        public FiltrateExpireEnable getFiltrateExpireEnable() {
            return FiltrateExpireEnable;
        }

        public void setFiltrateExpireEnable(FiltrateExpireEnable filtrateExpireEnable) {
            this.FiltrateExpireEnable = filtrateExpireEnable;
        }

        public static class PowerSwitch {
            private int value;

            /**
             * The empty constructor leaves value at 0, so an instance built this way reads the
             * same as a reported 0.
             */
            public PowerSwitch() {
            }

            public PowerSwitch(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class CurrentTemperature {
            private double value;

            public CurrentTemperature() {
            }

            /**
             * Takes a double so fractional temperatures survive. The empty constructor leaves 0.0.
             */
            public CurrentTemperature(double value) {
                this.value = value;
            }

            public double getValue() {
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

        public static class DetectEanbled {
            private int value;

            public DetectEanbled() {
            }

            public DetectEanbled(int value) {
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
         * The only wrapper with a setter, so a TimerOnOff already stored in DataBean can be
         * changed in place, and the change shows through getTimerOnOff().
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

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Keeps its lowercase name as declared. Inside DataBean, the bare name Error used as a
         * type would mean java.lang.Error, not this class.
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
         * Object-typed, so the constructor accepts any value and getValue() returns it uncast.
         * Callers check its type.
         */
        public static class TimerList {
            private Object value;

            public TimerList() {
            }

            public TimerList(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        /**
         * Expiry time is kept as a String and not parsed here. The empty constructor leaves it
         * null.
         */
        public static class FiltrateExpireTime {
            private String value;

            public FiltrateExpireTime() {
            }

            public FiltrateExpireTime(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * An int like the other flags, so a missing value reads 0.
         */
        public static class FiltrateExpireEnable {
            private int value;

            public FiltrateExpireEnable() {
            }

            public FiltrateExpireEnable(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

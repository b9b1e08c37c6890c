/*
 * Holds the fresh-air endpoint's property snapshot as Gson parses it from a properties response.
 * Parsing fills one DataBean reached through getData. Every property becomes a nested wrapper that
 * is null when the response omits it. The DataBean setters and the wrappers' value constructors
 * let callers refresh single properties, for example from values read out of
 * ThreeInOneFreshAirEventCallbackBean. Those values must be copied, because the two beans declare
 * separate wrapper types.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir;

/**
 * Three-in-one controller, fresh-air endpoint (_3) properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class ThreeInOneFreshAirResponsePropertiesBean {
    /**
     * Null when the response has no "data" object. Since "code" is not mapped, the status cannot
     * be read from this bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The field names match those in ThreeInOneFreshAirEventCallbackBean.Items, so the same
     * identifiers map in both. The wrapper types here are distinct classes, so a pushed wrapper
     * cannot be passed to these setters directly.
     */
    public static class DataBean {
        private PowerSwitch PowerSwitch_3;
        private CurrentTemperature CurrentTemperature_3;
        private WindSpeed WindSpeed_3;
        private DetectEanbled DetectEanbled_3;
        /**
         * BackLightLevel and TimerList carry no "_3" suffix, so their JSON keys are exactly those
         * names.
         */
        private BackLightLevel BackLightLevel;
        private TimerOnOff TimerOnOff_3;
        private error Error_3;
        private TimerList TimerList;
        private FiltrateExpireTime FiltrateExpireTime_3;
        private FiltrateExpireEnable FiltrateExpireEnable_3;

        public PowerSwitch getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public void setPowerSwitch_3(PowerSwitch powerSwitch_3) {
            this.PowerSwitch_3 = powerSwitch_3;
        }

        public CurrentTemperature getCurrentTemperature_3() {
            return CurrentTemperature_3;
        }

        public void setCurrentTemperature_3(CurrentTemperature currentTemperature_3) {
            this.CurrentTemperature_3 = currentTemperature_3;
        }

        public WindSpeed getWindSpeed_3() {
            return WindSpeed_3;
        }

        public void setWindSpeed_3(WindSpeed windSpeed_3) {
            this.WindSpeed_3 = windSpeed_3;
        }

        public DetectEanbled getDetectEanbled_3() {
            return DetectEanbled_3;
        }

        public void setDetectEanbled_3(DetectEanbled detectEanbled_3) {
            this.DetectEanbled_3 = detectEanbled_3;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public TimerOnOff getTimerOnOff_3() {
            return TimerOnOff_3;
        }

        public void setTimerOnOff_3(TimerOnOff timerOnOff_3) {
            this.TimerOnOff_3 = timerOnOff_3;
        }

        public error getError_3() {
            return Error_3;
        }

        public void setError_3(error error_3) {
            this.Error_3 = error_3;
        }

        public TimerList getTimerList() {
            return TimerList;
        }

        public void setTimerList(TimerList timerList) {
            this.TimerList = timerList;
        }

        public FiltrateExpireTime getFiltrateExpireTime_3() {
            return FiltrateExpireTime_3;
        }

        public void setFiltrateExpireTime_3(FiltrateExpireTime filtrateExpireTime_3) {
            this.FiltrateExpireTime_3 = filtrateExpireTime_3;
        }

        public FiltrateExpireEnable getFiltrateExpireEnable_3() {
            return FiltrateExpireEnable_3;
        }

        public void setFiltrateExpireEnable_3(FiltrateExpireEnable filtrateExpireEnable_3) {
            this.FiltrateExpireEnable_3 = filtrateExpireEnable_3;
        }

        /**
         * Gson uses the no-arg constructor. The int constructor lets callers build a wrapper, for
         * example new PowerSwitch(1) from a pushed value, to store via setPowerSwitch_3.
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
         * A double, so a pushed CurrentTemperature_3 value copies across without conversion.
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
         * Object-typed, so its runtime type follows the JSON shape (list, map, Double or String).
         * A value built through the constructor is stored as passed.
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
         * A String, stored as given, so callers parse any date or time inside it themselves.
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

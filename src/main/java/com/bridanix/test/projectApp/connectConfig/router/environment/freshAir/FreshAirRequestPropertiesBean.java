/*
 * A plain data holder for a fresh-air device property request: a device id paired with an Items
 * record of property values. Items keeps each property as a field under its own capitalised name,
 * with switch-like values held as ints rather than booleans. Neither class checks, copies or
 * converts anything, so getters return exactly what was stored by a constructor or setter.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.freshAir;

public class FreshAirRequestPropertiesBean {

    private String iotId;
    private Items items;

    /**
     * The no-argument constructor leaves both iotId and items null, so a caller must set them
     * before anything reads getItems().
     */
    public FreshAirRequestPropertiesBean() {
    }

    /**
     * Both references are stored as given, with no null check, so a null Items stays null.
     */
    public FreshAirRequestPropertiesBean(String iotId, Items items) {
        this.iotId = iotId;
        this.items = items;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getIotId() {
        return iotId;
    }

    public Items getItems() {
        return items;
    }

    /**
     * Static nested so it can be built without an outer instance; its only constructor takes all
     * ten values, so every property must be supplied at once.
     */
    public static class Items {

        private int PowerSwitch;
        private double CurrentTemperature;
        private int WindSpeed;
        private int DetectEanbled;
        private int BackLightLevel;
        private String TimerOnOff;
        private int error;
        /**
         * Typed as Object, so any structure can be stored here, and getTimerList hands it back
         * unconverted for the caller to cast.
         */
        private Object TimerList;
        private String FiltrateExpireTime;
        private int FiltrateExpireEnable;

        /**
         * Only error needs "this." because it is the one field whose name matches its parameter;
         * the capitalised fields never clash with the lowercase parameters.
         */
        public Items(int powerSwitch, double currentTemperature, int windSpeed, int detectEanbled, int backLightLevel, String timerOnOff, int error, Object timerList, String filtrateExpireTime, int filtrateExpireEnable) {
            PowerSwitch = powerSwitch;
            CurrentTemperature = currentTemperature;
            WindSpeed = windSpeed;
            DetectEanbled = detectEanbled;
            BackLightLevel = backLightLevel;
            TimerOnOff = timerOnOff;
            this.error = error;
            TimerList = timerList;
            FiltrateExpireTime = filtrateExpireTime;
            FiltrateExpireEnable = filtrateExpireEnable;
        }

        public int getPowerSwitch() {
            return PowerSwitch;
        }

        public void setPowerSwitch(int powerSwitch) {
            PowerSwitch = powerSwitch;
        }

        public double getCurrentTemperature() {
            return CurrentTemperature;
        }

        public void setCurrentTemperature(double currentTemperature) {
            CurrentTemperature = currentTemperature;
        }

        public int getWindSpeed() {
            return WindSpeed;
        }

        public void setWindSpeed(int windSpeed) {
            WindSpeed = windSpeed;
        }

        public int getDetectEanbled() {
            return DetectEanbled;
        }

        public void setDetectEanbled(int detectEanbled) {
            DetectEanbled = detectEanbled;
        }

        public int getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(int backLightLevel) {
            BackLightLevel = backLightLevel;
        }

        public String getTimerOnOff() {
            return TimerOnOff;
        }

        public void setTimerOnOff(String timerOnOff) {
            TimerOnOff = timerOnOff;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public Object getTimerList() {
            return TimerList;
        }

        public void setTimerList(Object timerList) {
            TimerList = timerList;
        }

        public String getFiltrateExpireTime() {
            return FiltrateExpireTime;
        }

        public void setFiltrateExpireTime(String filtrateExpireTime) {
            FiltrateExpireTime = filtrateExpireTime;
        }

        public int getFiltrateExpireEnable() {
            return FiltrateExpireEnable;
        }

        public void setFiltrateExpireEnable(int filtrateExpireEnable) {
            FiltrateExpireEnable = filtrateExpireEnable;
        }
    }
}

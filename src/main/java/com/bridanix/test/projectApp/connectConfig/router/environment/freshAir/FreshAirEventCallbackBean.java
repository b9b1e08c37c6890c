package com.bridanix.test.projectApp.connectConfig.router.environment.freshAir;

/**
 * Fresh-air unit properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class FreshAirEventCallbackBean {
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
        private Error Error;
        private TimerList TimerList;
        private FiltrateExpireTime FiltrateExpireTime;
        private FiltrateExpireEnable FiltrateExpireEnable;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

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

        public Error getError() {
            return Error;
        }

        public void setError(Error error) {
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
            private long time;

            public PowerSwitch() {
            }

            public PowerSwitch(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class CurrentTemperature {
            private double value;
            private long time;

            public CurrentTemperature() {
            }

            public CurrentTemperature(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class WindSpeed {
            private int value;
            private long time;

            public WindSpeed() {
            }

            public WindSpeed(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class DetectEanbled {
            private int value;
            private long time;

            public DetectEanbled() {
            }

            public DetectEanbled(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class BackLightLevel {
            private int value;
            private long time;

            public BackLightLevel() {
            }

            public BackLightLevel(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class TimerOnOff {
            private String value;
            private long time;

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

            public long getTime() {
                return time;
            }
        }

        public static class Error {
            private int value;
            private long time;

            public Error() {
            }

            public Error(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class TimerList {
            private Object value;
            private long time;

            public TimerList() {
            }

            public TimerList(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }

            public void setValue(Object value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class FiltrateExpireTime {
            private String value;
            private long time;

            public FiltrateExpireTime() {
            }

            public FiltrateExpireTime(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class FiltrateExpireEnable {
            private int value;
            private long time;

            public FiltrateExpireEnable() {
            }

            public FiltrateExpireEnable(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

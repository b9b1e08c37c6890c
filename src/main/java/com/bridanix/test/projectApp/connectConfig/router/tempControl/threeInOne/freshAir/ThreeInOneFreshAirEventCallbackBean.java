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

    public static class Items {
        private PowerSwitch_3 PowerSwitch_3;
        private CurrentTemperature_3 CurrentTemperature_3;
        private WindSpeed_3 WindSpeed_3;
        private DetectEanbled_3 DetectEanbled_3;
        private BackLightLevel BackLightLevel;
        private TimerOnOff_3 TimerOnOff_3;
        private Error_3 Error_3;
        private TimerList TimerList;
        private FiltrateExpireTime_3 FiltrateExpireTime_3;
        private FiltrateExpireEnable_3 FiltrateExpireEnable_3;

        public PowerSwitch_3 getPowerSwitch_3() {
            return PowerSwitch_3;
        }

        public void setPowerSwitch_3(PowerSwitch_3 powerSwitch_3) {
            this.PowerSwitch_3 = powerSwitch_3;
        }

        public CurrentTemperature_3 getCurrentTemperature_3() {
            return CurrentTemperature_3;
        }

        public void setCurrentTemperature_3(CurrentTemperature_3 currentTemperature_3) {
            this.CurrentTemperature_3 = currentTemperature_3;
        }

        public WindSpeed_3 getWindSpeed_3() {
            return WindSpeed_3;
        }

        public void setWindSpeed_3(WindSpeed_3 windSpeed_3) {
            this.WindSpeed_3 = windSpeed_3;
        }

        public DetectEanbled_3 getDetectEanbled_3() {
            return DetectEanbled_3;
        }

        public void setDetectEanbled_3(DetectEanbled_3 detectEanbled_3) {
            this.DetectEanbled_3 = detectEanbled_3;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public TimerOnOff_3 getTimerOnOff_3() {
            return TimerOnOff_3;
        }

        public void setTimerOnOff_3(TimerOnOff_3 timerOnOff_3) {
            this.TimerOnOff_3 = timerOnOff_3;
        }

        public Error_3 getError_3() {
            return Error_3;
        }

        public void setError_3(Error_3 error_3) {
            this.Error_3 = error_3;
        }

        public TimerList getTimerList() {
            return TimerList;
        }

        public void setTimerList(TimerList timerList) {
            this.TimerList = timerList;
        }

        public FiltrateExpireTime_3 getFiltrateExpireTime_3() {
            return FiltrateExpireTime_3;
        }

        public void setFiltrateExpireTime_3(FiltrateExpireTime_3 filtrateExpireTime_3) {
            this.FiltrateExpireTime_3 = filtrateExpireTime_3;
        }

        public FiltrateExpireEnable_3 getFiltrateExpireEnable_3() {
            return FiltrateExpireEnable_3;
        }

        public void setFiltrateExpireEnable_3(FiltrateExpireEnable_3 filtrateExpireEnable_3) {
            this.FiltrateExpireEnable_3 = filtrateExpireEnable_3;
        }

        public static class PowerSwitch_3 {
            private int value;
            private long time;

            public PowerSwitch_3() {
            }

            public PowerSwitch_3(int value) {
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

        public static class CurrentTemperature_3 {
            private double value;
            private long time;

            public CurrentTemperature_3() {
            }

            public CurrentTemperature_3(double value) {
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

        public static class WindSpeed_3 {
            private int value;
            private long time;

            public WindSpeed_3() {
            }

            public WindSpeed_3(int value) {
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

        public static class DetectEanbled_3 {
            private int value;
            private long time;

            public DetectEanbled_3() {
            }

            public DetectEanbled_3(int value) {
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

        public static class TimerOnOff_3 {
            private String value;
            private long time;

            public TimerOnOff_3() {
            }

            public TimerOnOff_3(String value) {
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

        public static class Error_3 {
            private int value;
            private long time;

            public Error_3() {
            }

            public Error_3(int value) {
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

        public static class FiltrateExpireTime_3 {
            private String value;
            private long time;

            public FiltrateExpireTime_3() {
            }

            public FiltrateExpireTime_3(String value) {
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

        public static class FiltrateExpireEnable_3 {
            private int value;
            private long time;

            public FiltrateExpireEnable_3() {
            }

            public FiltrateExpireEnable_3(int value) {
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

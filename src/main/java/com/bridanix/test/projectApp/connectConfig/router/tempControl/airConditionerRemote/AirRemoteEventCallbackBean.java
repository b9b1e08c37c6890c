package com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote;

/**
 * VRV air-conditioner controller properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class AirRemoteEventCallbackBean {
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
        private VerticalSwitch VerticalSwitch;
        private DetectEanbled DetectEanbled;
        private BackLightLevel BackLightLevel;
        private CountDownList CountDownList;
        private TimerOnOff TimerOnOff;
        private Error Error;
        private TempLimit TempLimit;
        private BrandID BrandID;
        private MainSet MainSet;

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

        public VerticalSwitch getVerticalSwitch() {
            return VerticalSwitch;
        }

        public void setVerticalSwitch(VerticalSwitch verticalSwitch) {
            this.VerticalSwitch = verticalSwitch;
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

        public CountDownList getCountDownList() {
            return CountDownList;
        }

        public void setCountDownList(CountDownList countDownList) {
            this.CountDownList = countDownList;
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

        public TempLimit getTempLimit() {
            return TempLimit;
        }

        public void setTempLimit(TempLimit tempLimit) {
            this.TempLimit = tempLimit;
        }

        public BrandID getBrandID() {
            return BrandID;
        }

        public void setBrandID(BrandID brandID) {
            this.BrandID = brandID;
        }

        public MainSet getMainSet() {
            return MainSet;
        }

        public void setMainSet(MainSet mainSet) {
            this.MainSet = mainSet;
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

        public static class TargetTemperature {
            private double value;
            private long time;

            public TargetTemperature() {
            }

            public TargetTemperature(double value) {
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

        public static class WorkMode {
            private int value;
            private long time;

            public WorkMode() {
            }

            public WorkMode(int value) {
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

        public static class VerticalSwitch {
            private int value;
            private long time;

            public VerticalSwitch() {
            }

            public VerticalSwitch(int value) {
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

        public static class CountDownList {
            private Object value;
            private long time;

            public CountDownList() {
            }

            public CountDownList(Object value) {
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

        public static class TempLimit {
            private Object value;
            private long time;

            public TempLimit() {
            }

            public TempLimit(Object value) {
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

        public static class BrandID {
            private int value;
            private long time;

            public BrandID() {
            }

            public BrandID(int value) {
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

        public static class MainSet {
            private int value;
            private long time;

            public MainSet() {
            }

            public MainSet(int value) {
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

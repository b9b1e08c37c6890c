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

    public static class Items {
        private PowerSwitch_1 PowerSwitch_1;
        private CurrentTemperature_1 CurrentTemperature_1;
        private TargetTemperature_1 TargetTemperature_1;
        private WorkMode_1 WorkMode_1;
        private WindSpeed_1 WindSpeed_1;
        private VerticalSwitch_1 VerticalSwitch_1;
        private DetectEanbled_1 DetectEanbled_1;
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

        public void setPowerSwitch_1(PowerSwitch_1 powerSwitch_1) {
            this.PowerSwitch_1 = powerSwitch_1;
        }

        public CurrentTemperature_1 getCurrentTemperature_1() {
            return CurrentTemperature_1;
        }

        public void setCurrentTemperature_1(CurrentTemperature_1 currentTemperature_1) {
            this.CurrentTemperature_1 = currentTemperature_1;
        }

        public TargetTemperature_1 getTargetTemperature_1() {
            return TargetTemperature_1;
        }

        public void setTargetTemperature_1(TargetTemperature_1 targetTemperature_1) {
            this.TargetTemperature_1 = targetTemperature_1;
        }

        public WorkMode_1 getWorkMode_1() {
            return WorkMode_1;
        }

        public void setWorkMode_1(WorkMode_1 workMode_1) {
            this.WorkMode_1 = workMode_1;
        }

        public WindSpeed_1 getWindSpeed_1() {
            return WindSpeed_1;
        }

        public void setWindSpeed_1(WindSpeed_1 windSpeed_1) {
            this.WindSpeed_1 = windSpeed_1;
        }

        public VerticalSwitch_1 getVerticalSwitch_1() {
            return VerticalSwitch_1;
        }

        public void setVerticalSwitch_1(VerticalSwitch_1 verticalSwitch_1) {
            this.VerticalSwitch_1 = verticalSwitch_1;
        }

        public DetectEanbled_1 getDetectEanbled_1() {
            return DetectEanbled_1;
        }

        public void setDetectEanbled_1(DetectEanbled_1 detectEanbled_1) {
            this.DetectEanbled_1 = detectEanbled_1;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public CountDownList_1 getCountDownList_1() {
            return CountDownList_1;
        }

        public void setCountDownList_1(CountDownList_1 countDownList_1) {
            this.CountDownList_1 = countDownList_1;
        }

        public TimerOnOff_1 getTimerOnOff_1() {
            return TimerOnOff_1;
        }

        public void setTimerOnOff_1(TimerOnOff_1 timerOnOff_1) {
            this.TimerOnOff_1 = timerOnOff_1;
        }

        public Error_1 getError_1() {
            return Error_1;
        }

        public void setError_1(Error_1 error_1) {
            this.Error_1 = error_1;
        }

        public TempLimit_1 getTempLimit_1() {
            return TempLimit_1;
        }

        public void setTempLimit_1(TempLimit_1 tempLimit_1) {
            this.TempLimit_1 = tempLimit_1;
        }

        public BrandID_1 getBrandID_1() {
            return BrandID_1;
        }

        public void setBrandID_1(BrandID_1 brandID_1) {
            this.BrandID_1 = brandID_1;
        }

        public MainSet_1 getMainSet_1() {
            return MainSet_1;
        }

        public void setMainSet_1(MainSet_1 mainSet_1) {
            this.MainSet_1 = mainSet_1;
        }

        public static class PowerSwitch_1 {
            private int value;
            private long time;

            public PowerSwitch_1() {
            }

            public PowerSwitch_1(int value) {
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

        public static class CurrentTemperature_1 {
            private double value;
            private long time;

            public CurrentTemperature_1() {
            }

            public CurrentTemperature_1(double value) {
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

        public static class TargetTemperature_1 {
            private double value;
            private long time;

            public TargetTemperature_1() {
            }

            public TargetTemperature_1(double value) {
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

        public static class WorkMode_1 {
            private int value;
            private long time;

            public WorkMode_1() {
            }

            public WorkMode_1(int value) {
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

        public static class WindSpeed_1 {
            private int value;
            private long time;

            public WindSpeed_1() {
            }

            public WindSpeed_1(int value) {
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

        public static class VerticalSwitch_1 {
            private int value;
            private long time;

            public VerticalSwitch_1() {
            }

            public VerticalSwitch_1(int value) {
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

        public static class DetectEanbled_1 {
            private int value;
            private long time;

            public DetectEanbled_1() {
            }

            public DetectEanbled_1(int value) {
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

        public static class CountDownList_1 {
            private Object value;
            private long time;

            public CountDownList_1() {
            }

            public CountDownList_1(Object value) {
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

        public static class TimerOnOff_1 {
            private String value;
            private long time;

            public TimerOnOff_1() {
            }

            public TimerOnOff_1(String value) {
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

        public static class Error_1 {
            private int value;
            private long time;

            public Error_1() {
            }

            public Error_1(int value) {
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

        public static class TempLimit_1 {
            private Object value;
            private long time;

            public TempLimit_1() {
            }

            public TempLimit_1(Object value) {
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

        public static class BrandID_1 {
            private int value;
            private long time;

            public BrandID_1() {
            }

            public BrandID_1(int value) {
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

        public static class MainSet_1 {
            private int value;
            private long time;

            public MainSet_1() {
            }

            public MainSet_1(int value) {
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

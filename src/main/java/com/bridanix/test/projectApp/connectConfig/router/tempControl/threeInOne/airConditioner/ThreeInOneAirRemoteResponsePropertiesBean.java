/*
 * Holds the air-conditioner endpoint's property snapshot as Gson parses it from a properties
 * response. Parsing fills a single DataBean reached through getData. Each DataBean field is a
 * small nested wrapper whose one value field takes the property's "value". A property missing from
 * the response leaves its wrapper null, and a missing "data" key leaves getData null. The DataBean
 * setters and the wrappers' value constructors let callers build or replace single properties
 * after parsing. The wrappers themselves stay read-only.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner;

/**
 * Three-in-one controller, air-conditioner endpoint (_1) properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class ThreeInOneAirRemoteResponsePropertiesBean {
    /**
     * Null when the response has no "data" key. The "code" key has no matching field, so Gson
     * skips it and this bean cannot report the response status.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each field is typed by a nested class that holds one value. Callers must null-check the
     * wrapper before calling getValue, because a property the device leaves out is never created.
     */
    public static class DataBean {
        private PowerSwitch PowerSwitch_1;
        private CurrentTemperature CurrentTemperature_1;
        private TargetTemperature TargetTemperature_1;
        private WorkMode WorkMode_1;
        private WindSpeed WindSpeed_1;
        private VerticalSwitch VerticalSwitch_1;
        private DetectEanbled DetectEanbled_1;
        /**
         * This key carries no "_1" suffix, unlike every other field here, so the JSON identifier
         * must be exactly "BackLightLevel". The floor-heating and fresh-air beans declare the same
         * unsuffixed field.
         */
        private BackLightLevel BackLightLevel;
        private CountDownList CountDownList_1;
        private TimerOnOff TimerOnOff_1;
        /**
         * The field name gives the JSON key "Error_1". Its type is the lowercase nested class
         * error, which is used only here.
         */
        private error Error_1;
        private TempLimit TempLimit_1;
        private BrandID BrandID_1;
        private MainSet MainSet_1;

        public PowerSwitch getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(PowerSwitch powerSwitch_1) {
            this.PowerSwitch_1 = powerSwitch_1;
        }

        public CurrentTemperature getCurrentTemperature_1() {
            return CurrentTemperature_1;
        }

        public void setCurrentTemperature_1(CurrentTemperature currentTemperature_1) {
            this.CurrentTemperature_1 = currentTemperature_1;
        }

        public TargetTemperature getTargetTemperature_1() {
            return TargetTemperature_1;
        }

        public void setTargetTemperature_1(TargetTemperature targetTemperature_1) {
            this.TargetTemperature_1 = targetTemperature_1;
        }

        public WorkMode getWorkMode_1() {
            return WorkMode_1;
        }

        public void setWorkMode_1(WorkMode workMode_1) {
            this.WorkMode_1 = workMode_1;
        }

        public WindSpeed getWindSpeed_1() {
            return WindSpeed_1;
        }

        public void setWindSpeed_1(WindSpeed windSpeed_1) {
            this.WindSpeed_1 = windSpeed_1;
        }

        public VerticalSwitch getVerticalSwitch_1() {
            return VerticalSwitch_1;
        }

        public void setVerticalSwitch_1(VerticalSwitch verticalSwitch_1) {
            this.VerticalSwitch_1 = verticalSwitch_1;
        }

        public DetectEanbled getDetectEanbled_1() {
            return DetectEanbled_1;
        }

        public void setDetectEanbled_1(DetectEanbled detectEanbled_1) {
            this.DetectEanbled_1 = detectEanbled_1;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public CountDownList getCountDownList_1() {
            return CountDownList_1;
        }

        public void setCountDownList_1(CountDownList countDownList_1) {
            this.CountDownList_1 = countDownList_1;
        }

        public TimerOnOff getTimerOnOff_1() {
            return TimerOnOff_1;
        }

        public void setTimerOnOff_1(TimerOnOff timerOnOff_1) {
            this.TimerOnOff_1 = timerOnOff_1;
        }

        public error getError_1() {
            return Error_1;
        }

        public void setError_1(error error_1) {
            this.Error_1 = error_1;
        }

        public TempLimit getTempLimit_1() {
            return TempLimit_1;
        }

        public void setTempLimit_1(TempLimit tempLimit_1) {
            this.TempLimit_1 = tempLimit_1;
        }

        public BrandID getBrandID_1() {
            return BrandID_1;
        }

        public void setBrandID_1(BrandID brandID_1) {
            this.BrandID_1 = brandID_1;
        }

        public MainSet getMainSet_1() {
            return MainSet_1;
        }

        public void setMainSet_1(MainSet mainSet_1) {
            this.MainSet_1 = mainSet_1;
        }

        /**
         * Gson builds every wrapper through its no-arg constructor and writes value reflectively.
         * The int constructor is for callers who build a wrapper to pass to setPowerSwitch_1.
         * Because value is primitive, an object without a "value" key reads as 0, not null.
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
         * Stored as a double, so a fractional reading such as {"value":26.5} returns 26.5 without
         * rounding.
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

        /**
         * Also a double, matching CurrentTemperature, so the two can be compared directly.
         */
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

        public static class VerticalSwitch {
            private int value;

            public VerticalSwitch() {
            }

            public VerticalSwitch(int value) {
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
         * Typed as Object, so Gson picks the Java type from the JSON shape: an object becomes a
         * map, an array a list, a number a Double and a string a String. Callers must check the
         * runtime type before casting.
         */
        public static class CountDownList {
            private Object value;

            public CountDownList() {
            }

            public CountDownList(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        /**
         * Kept as a String. Any structure inside the text is left for callers to parse.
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
         * Lowercase name. Only Error_1 uses this type, and its value is a plain int code.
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
         * Object-typed like CountDownList, so a bare JSON number such as 30 comes back as the
         * Double 30.0, not an Integer.
         */
        public static class TempLimit {
            private Object value;

            public TempLimit() {
            }

            public TempLimit(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        /**
         * Holds an int. A JSON number with a fractional part cannot be read into this field; Gson
         * rejects it.
         */
        public static class BrandID {
            private int value;

            public BrandID() {
            }

            public BrandID(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class MainSet {
            private int value;

            public MainSet() {
            }

            public MainSet(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds a full property read for the same fourteen air-conditioner properties as the push bean,
 * under a data key instead of items. Unlike the push bean, DataBean has setters, and every wrapper
 * has both a no-arg and a value constructor, so a DataBean can also be built or patched in code.
 * Reads go getData(), then the property getter, then getValue(), with a null check on each wrapper
 * because a key missing from the reply leaves it unset. The wrapper types are distinct from the
 * push bean's, so moving a value between the two means reading getValue() on one side and passing
 * it to a constructor here.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote;

/**
 * VRV air-conditioner controller properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class AirRemoteResponsePropertiesBean {
    /**
     * There is no setter, so only mapping fills data, and a reply without the data key leaves
     * getData() returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field's name is its JSON key and also the name of its type. A bare name resolves to
         * the field because Java prefers a variable over a type, and the setters' lowercase
         * parameters keep this.X = x unambiguous.
         */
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
        /**
         * The field is named Error, but its type is the lowercase class error. The field name is
         * what matches the JSON key, so renaming the class is harmless, while renaming the field
         * would leave this property unread.
         */
        private error Error;
        private TempLimit TempLimit;
        private BrandID BrandID;
        private MainSet MainSet;

        /**
         * Returns null when the reply lacked PowerSwitch, so check the result before calling
         * getValue().
         */
        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        /**
         * Each setter swaps the wrapper reference outright. setPowerSwitch(new PowerSwitch(1))
         * makes getPowerSwitch().getValue() return 1, and setPowerSwitch(null) makes
         * getPowerSwitch() return null.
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

        /**
         * Returns the lowercase nested error type, not java.lang.Error and not the push bean's
         * Error.
         */
        public error getError() {
            return Error;
        }

        public void setError(error error) {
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

        /**
         * The no-arg constructor leaves value at 0, and the value constructor stores any int as
         * given, with no range check.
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
         * Temperatures are double, so a half-degree reading such as 24.5 is held exactly. Every
         * other numeric wrapper in this DataBean is int.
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
         * value is Object, and both constructors store it without conversion, so readers must test
         * its runtime type before casting. The reference itself is kept, so a mutable object
         * passed in stays shared with the caller.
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
         * This is the only String wrapper, and the no-arg constructor leaves value null rather
         * than empty.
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
         * Because the class name is lowercase, an instance is created as new error(code); the
         * no-arg form reads 0.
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
         * Object-typed like CountDownList, so it needs the same runtime type check before use.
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
         * int wrapper. The no-arg constructor reads 0, which cannot be told apart from a stored 0.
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

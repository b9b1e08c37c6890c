/*
 * Holds a full property read for the same seventeen thermostat properties as the push bean, under
 * a data key. DataBean has a setter per property, and each wrapper has a no-arg and a value
 * constructor, so a DataBean can be built or patched in code as well as mapped from a reply.
 * Readers go getData(), then the property getter, then getValue(), with a null check on each
 * wrapper because a key missing from the reply leaves it unset. The nested types are separate from
 * the push bean's but use the same double, float and int widths, so moving a value across means
 * calling getValue() on one side and a constructor on the other.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController;

/**
 * Floor-heating thermostat properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class FloorHeatingResponsePropertiesBean {
    /**
     * There is no setter and only mapping fills data, so a reply without the data key leaves
     * getData() returning null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names are the JSON keys and their own type names. Inside DataBean a bare name
         * resolves to the field because Java prefers a variable over a type, and the lowercase
         * setter parameters keep this.X = x unambiguous.
         */
        private PowerSwitch PowerSwitch;
        private CurrentTemperature CurrentTemperature;
        private TargetTemperature TargetTemperature;
        private WorkMode WorkMode;
        private DetectEanbled DetectEanbled;
        private EnableColdProtect EnableColdProtect;
        private SensorSelect SensorSelect;
        private BackLightLevel BackLightLevel;
        /**
         * TemperatureSetback, both offsets and ExternalSensorTemp are float, while the two
         * temperatures are double; arithmetic that mixes them widens the float first.
         */
        private TemperatureSetback TemperatureSetback;
        private IndoorSensorOffset IndoorSensorOffset;
        private OutDoorSensorOffset OutDoorSensorOffset;
        private ColdProtectSet ColdProtectSet;
        private HotProtectSet HotProtectSet;
        private ExternalSensorTemp ExternalSensorTemp;
        private OutDoorSensorRes OutDoorSensorRes;
        private CountDownList CountDownList;
        private TimerOnOff TimerOnOff;

        /**
         * Returns null when the reply lacked PowerSwitch, so check before calling getValue().
         */
        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        /**
         * Setters replace the wrapper reference. setPowerSwitch(new PowerSwitch(1)) makes
         * getPowerSwitch().getValue() return 1, and passing null clears the property so the getter
         * returns null.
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

        public DetectEanbled getDetectEanbled() {
            return DetectEanbled;
        }

        public void setDetectEanbled(DetectEanbled detectEanbled) {
            this.DetectEanbled = detectEanbled;
        }

        public EnableColdProtect getEnableColdProtect() {
            return EnableColdProtect;
        }

        public void setEnableColdProtect(EnableColdProtect enableColdProtect) {
            this.EnableColdProtect = enableColdProtect;
        }

        public SensorSelect getSensorSelect() {
            return SensorSelect;
        }

        public void setSensorSelect(SensorSelect sensorSelect) {
            this.SensorSelect = sensorSelect;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public TemperatureSetback getTemperatureSetback() {
            return TemperatureSetback;
        }

        /**
         * Takes the float-typed wrapper. new TemperatureSetback(2.5f) is held exactly, while a
         * value like 0.1f is only the nearest float.
         */
        public void setTemperatureSetback(TemperatureSetback temperatureSetback) {
            this.TemperatureSetback = temperatureSetback;
        }

        public IndoorSensorOffset getIndoorSensorOffset() {
            return IndoorSensorOffset;
        }

        public void setIndoorSensorOffset(IndoorSensorOffset indoorSensorOffset) {
            this.IndoorSensorOffset = indoorSensorOffset;
        }

        public OutDoorSensorOffset getOutDoorSensorOffset() {
            return OutDoorSensorOffset;
        }

        public void setOutDoorSensorOffset(OutDoorSensorOffset outDoorSensorOffset) {
            this.OutDoorSensorOffset = outDoorSensorOffset;
        }

        public ColdProtectSet getColdProtectSet() {
            return ColdProtectSet;
        }

        /**
         * Stores the given wrapper itself. Wrappers have no setter, so changing a value means
         * passing a new wrapper.
         */
        public void setColdProtectSet(ColdProtectSet coldProtectSet) {
            this.ColdProtectSet = coldProtectSet;
        }

        public HotProtectSet getHotProtectSet() {
            return HotProtectSet;
        }

        public void setHotProtectSet(HotProtectSet hotProtectSet) {
            this.HotProtectSet = hotProtectSet;
        }

        public ExternalSensorTemp getExternalSensorTemp() {
            return ExternalSensorTemp;
        }

        /**
         * Accepts any float, including NaN or infinity, because nothing here checks the range.
         */
        public void setExternalSensorTemp(ExternalSensorTemp externalSensorTemp) {
            this.ExternalSensorTemp = externalSensorTemp;
        }

        public OutDoorSensorRes getOutDoorSensorRes() {
            return OutDoorSensorRes;
        }

        public void setOutDoorSensorRes(OutDoorSensorRes outDoorSensorRes) {
            this.OutDoorSensorRes = outDoorSensorRes;
        }

        /**
         * Returns the wrapper, whose Object value needs a type check before use.
         */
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
         * The no-arg constructor leaves value at 0, which cannot be told apart from a stored 0.
         * The value constructor stores any int unchecked.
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
         * double, so a reading such as 21.5 is held exactly. CurrentTemperature and
         * TargetTemperature are the only double wrappers here.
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

        public static class EnableColdProtect {
            private int value;

            public EnableColdProtect() {
            }

            public EnableColdProtect(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * int wrapper. The value constructor stores any int as given, so checking for allowed
         * codes is left to the caller.
         */
        public static class SensorSelect {
            private int value;

            public SensorSelect() {
            }

            public SensorSelect(int value) {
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
         * Constructing this from a literal needs an f suffix or a cast, as in new
         * TemperatureSetback(0.5f). A plain 0.5 does not compile, because Java does not implicitly
         * narrow double to float.
         */
        public static class TemperatureSetback {
            private float value;

            public TemperatureSetback() {
            }

            public TemperatureSetback(float value) {
                this.value = value;
            }

            public float getValue() {
                return value;
            }
        }

        /**
         * Signed float, so a negative offset such as -1.5f is stored unchanged; the no-arg form
         * reads 0.0f.
         */
        public static class IndoorSensorOffset {
            private float value;

            public IndoorSensorOffset() {
            }

            public IndoorSensorOffset(float value) {
                this.value = value;
            }

            public float getValue() {
                return value;
            }
        }

        /**
         * Behaves the same as IndoorSensorOffset: it is signed and reads 0.0f when created without
         * a value.
         */
        public static class OutDoorSensorOffset {
            private float value;

            public OutDoorSensorOffset() {
            }

            public OutDoorSensorOffset(float value) {
                this.value = value;
            }

            public float getValue() {
                return value;
            }
        }

        /**
         * ColdProtectSet and HotProtectSet are int, so new ColdProtectSet(5) works but a
         * fractional setting cannot be stored.
         */
        public static class ColdProtectSet {
            private int value;

            public ColdProtectSet() {
            }

            public ColdProtectSet(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class HotProtectSet {
            private int value;

            public HotProtectSet() {
            }

            public HotProtectSet(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * A float, like the offsets. The value constructor takes a float, so a double reading must
         * be cast down; for example, (float) 18.25 stays exactly 18.25f.
         */
        public static class ExternalSensorTemp {
            private float value;

            public ExternalSensorTemp() {
            }

            public ExternalSensorTemp(float value) {
                this.value = value;
            }

            public float getValue() {
                return value;
            }
        }

        /**
         * int wrapper; the no-arg form reads 0.
         */
        public static class OutDoorSensorRes {
            private int value;

            public OutDoorSensorRes() {
            }

            public OutDoorSensorRes(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * value is Object and kept by reference, so a mutable object passed to the constructor
         * stays shared with the caller. Readers must check its runtime type before casting.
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
    }
}

/*
 * Holds the floor-heating endpoint's full property set as Gson parses it from a properties
 * response. Parsing fills one DataBean reached through getData, with one nested wrapper per
 * property. A property absent from the response stays null. The first three wrapper types are
 * shared with ThreeInOneFloorHeatingEventCallbackBean, so a pushed update can be stored into a
 * DataBean through its setters. Temperatures are doubles, offsets and external readings are
 * floats, and the protection limits are ints. Callers must read each one with the matching getter
 * type.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating;

/**
 * Three-in-one controller, floor-heating endpoint (_2) properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class ThreeInOneFloorHeatingResponsePropertiesBean {
    /**
     * Null when the response lacks "data". The response's "code" has no field here, so it is
     * dropped during parsing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each of the 18 fields is a wrapper that may be null. Only PowerSwitch_2,
     * CurrentTemperature_2 and TargetTemperature_2 overlap with the push bean; the rest change
     * only through a fresh properties read or the setters.
     */
    public static class DataBean {
        private PowerSwitch PowerSwitch_2;
        private CurrentTemperature CurrentTemperature_2;
        private TargetTemperature TargetTemperature_2;
        private WorkMode WorkMode_2;
        private DetectEanbled DetectEanbled_2;
        private EnableColdProtect EnableColdProtect_2;
        private SensorSelect SensorSelect_2;
        /**
         * Unsuffixed like the air-conditioner and fresh-air beans, so the JSON key is
         * "BackLightLevel", not "BackLightLevel_2".
         */
        private BackLightLevel BackLightLevel;
        /**
         * TemperatureSetback, IndoorSensorOffset, OutDoorSensorOffset and ExternalSensorTemp store
         * floats, whereas the two temperatures above store doubles. A value such as 0.1 is held as
         * the nearest float and widens to a slightly different double when mixed with them.
         */
        private TemperatureSetback TemperatureSetback_2;
        private IndoorSensorOffset IndoorSensorOffset_2;
        private OutDoorSensorOffset OutDoorSensorOffset_2;
        /**
         * ColdProtectSet_2 and HotProtectSet_2 hold ints. Gson rejects a fractional JSON number
         * for them with a JsonSyntaxException, which fails the whole parse.
         */
        private ColdProtectSet ColdProtectSet_2;
        private HotProtectSet HotProtectSet_2;
        private ExternalSensorTemp ExternalSensorTemp_2;
        private OutDoorSensorRes OutDoorSensorRes_2;
        private CountDownList CountDownList_2;
        private TimerOnOff TimerOnOff_2;
        /**
         * Read from the JSON key "Error_2" into the lowercase nested class error.
         */
        private error Error_2;

        public PowerSwitch getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(PowerSwitch powerSwitch_2) {
            this.PowerSwitch_2 = powerSwitch_2;
        }

        public CurrentTemperature getCurrentTemperature_2() {
            return CurrentTemperature_2;
        }

        public void setCurrentTemperature_2(CurrentTemperature currentTemperature_2) {
            this.CurrentTemperature_2 = currentTemperature_2;
        }

        public TargetTemperature getTargetTemperature_2() {
            return TargetTemperature_2;
        }

        public void setTargetTemperature_2(TargetTemperature targetTemperature_2) {
            this.TargetTemperature_2 = targetTemperature_2;
        }

        public WorkMode getWorkMode_2() {
            return WorkMode_2;
        }

        public void setWorkMode_2(WorkMode workMode_2) {
            this.WorkMode_2 = workMode_2;
        }

        public DetectEanbled getDetectEanbled_2() {
            return DetectEanbled_2;
        }

        public void setDetectEanbled_2(DetectEanbled detectEanbled_2) {
            this.DetectEanbled_2 = detectEanbled_2;
        }

        public EnableColdProtect getEnableColdProtect_2() {
            return EnableColdProtect_2;
        }

        public void setEnableColdProtect_2(EnableColdProtect enableColdProtect_2) {
            this.EnableColdProtect_2 = enableColdProtect_2;
        }

        public SensorSelect getSensorSelect_2() {
            return SensorSelect_2;
        }

        public void setSensorSelect_2(SensorSelect sensorSelect_2) {
            this.SensorSelect_2 = sensorSelect_2;
        }

        public BackLightLevel getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(BackLightLevel backLightLevel) {
            this.BackLightLevel = backLightLevel;
        }

        public TemperatureSetback getTemperatureSetback_2() {
            return TemperatureSetback_2;
        }

        public void setTemperatureSetback_2(TemperatureSetback temperatureSetback_2) {
            this.TemperatureSetback_2 = temperatureSetback_2;
        }

        public IndoorSensorOffset getIndoorSensorOffset_2() {
            return IndoorSensorOffset_2;
        }

        public void setIndoorSensorOffset_2(IndoorSensorOffset indoorSensorOffset_2) {
            this.IndoorSensorOffset_2 = indoorSensorOffset_2;
        }

        public OutDoorSensorOffset getOutDoorSensorOffset_2() {
            return OutDoorSensorOffset_2;
        }

        public void setOutDoorSensorOffset_2(OutDoorSensorOffset outDoorSensorOffset_2) {
            this.OutDoorSensorOffset_2 = outDoorSensorOffset_2;
        }

        public ColdProtectSet getColdProtectSet_2() {
            return ColdProtectSet_2;
        }

        public void setColdProtectSet_2(ColdProtectSet coldProtectSet_2) {
            this.ColdProtectSet_2 = coldProtectSet_2;
        }

        public HotProtectSet getHotProtectSet_2() {
            return HotProtectSet_2;
        }

        public void setHotProtectSet_2(HotProtectSet hotProtectSet_2) {
            this.HotProtectSet_2 = hotProtectSet_2;
        }

        public ExternalSensorTemp getExternalSensorTemp_2() {
            return ExternalSensorTemp_2;
        }

        public void setExternalSensorTemp_2(ExternalSensorTemp externalSensorTemp_2) {
            this.ExternalSensorTemp_2 = externalSensorTemp_2;
        }

        public OutDoorSensorRes getOutDoorSensorRes_2() {
            return OutDoorSensorRes_2;
        }

        public void setOutDoorSensorRes_2(OutDoorSensorRes outDoorSensorRes_2) {
            this.OutDoorSensorRes_2 = outDoorSensorRes_2;
        }

        public CountDownList getCountDownList_2() {
            return CountDownList_2;
        }

        public void setCountDownList_2(CountDownList countDownList_2) {
            this.CountDownList_2 = countDownList_2;
        }

        public TimerOnOff getTimerOnOff_2() {
            return TimerOnOff_2;
        }

        public void setTimerOnOff_2(TimerOnOff timerOnOff_2) {
            this.TimerOnOff_2 = timerOnOff_2;
        }

        public error getError_2() {
            return Error_2;
        }

        public void setError_2(error error_2) {
            this.Error_2 = error_2;
        }

        /**
         * Shared with the push bean's PowerSwitch_2. The int constructor lets callers build a
         * wrapper for setPowerSwitch_2. An entry lacking "value" parses as 0, because the field is
         * primitive.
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
         * Shared with the push bean. A push such as {"value":22.5} yields a wrapper that
         * setCurrentTemperature_2 accepts unchanged.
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
         * Shared with the push bean, and held as a double like CurrentTemperature.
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
         * Float precision: a setback of 2.5 is exact, but values like 0.3 are stored as the
         * nearest float.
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
         * Float, like IndoorSensorOffset, so the two offsets can be compared without conversion.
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
         * Float, unlike CurrentTemperature, so comparing the two mixes float and double precision.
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
         * Object-typed, so the runtime type follows the JSON shape: a map for an object, a list
         * for an array, a Double for a number.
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
         * This is the only wrapper in the file with a setter. A parsed TimerOnOff_2 can have its
         * text replaced in place, and the change is seen by every holder of that instance.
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
         * Lowercase nested type, used only by Error_2. Its int value is 0 when the entry has no
         * "value".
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
    }
}

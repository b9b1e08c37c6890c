/*
 * Carries a device identifier together with one Items object of floor heating values, as plain
 * mutable data with no logic or validation. Items holds integer settings, double temperatures,
 * float offsets, a String and an untyped Object, all set at once through a single positional
 * constructor and changed afterwards through setters. Nothing here checks ranges or relations
 * between values. If the bean is serialized by a field-based JSON mapper, the field names, with
 * their capitalisation, become the keys, so renaming a field would change the output even when the
 * accessor names stay the same.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController;

public class FloorHeatingRequestPropertiesBean {

    private String iotId;
    private Items items;

    /**
     * Leaves iotId and items null until the setters are called.
     */
    public FloorHeatingRequestPropertiesBean() {
    }

    /**
     * Both arguments are stored as given, so a caller that later changes the Items object also
     * changes this request.
     */
    public FloorHeatingRequestPropertiesBean(String iotId, Items items) {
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
     * Has no no-arg constructor, so an instance can only be built with all 18 values supplied.
     */
    public static class Items {

        /**
         * Stored as an int, not a boolean, so any integer is accepted here.
         */
        private int PowerSwitch;
        /**
         * The two temperature fields are doubles, while the offsets, setback and external reading
         * further down are floats.
         */
        private double CurrentTemperature;
        private double TargetTemperature;
        private int WorkMode;
        private int DetectEanbled;
        private int EnableColdProtect;
        private int SensorSelect;
        private int BackLightLevel;
        private float TemperatureSetback;
        private float IndoorSensorOffset;
        private float OutDoorSensorOffset;
        private int ColdProtectSet;
        private int HotProtectSet;
        private float ExternalSensorTemp;
        private int OutDoorSensorRes;
        /**
         * Typed as Object, so any structure can be stored and callers must know what they put in
         * before casting it back.
         */
        private Object CountDownList;
        private String TimerOnOff;
        /**
         * The only field starting with a lower-case letter, and the only one that must be assigned
         * through this in the constructor.
         */
        private int error;

        /**
         * The arguments are positional and many share a type, so swapping two of them compiles
         * silently; for example, passing coldProtectSet and hotProtectSet in each other's place
         * would store 5 in HotProtectSet and 30 in ColdProtectSet with no error.
         */
        public Items(int powerSwitch, double currentTemperature, double targetTemperature, int workMode, int detectEanbled, int enableColdProtect, int sensorSelect, int backLightLevel, float temperatureSetback, float indoorSensorOffset, float outDoorSensorOffset, int coldProtectSet, int hotProtectSet, float externalSensorTemp, int outDoorSensorRes, Object countDownList, String timerOnOff, int error) {
            PowerSwitch = powerSwitch;
            CurrentTemperature = currentTemperature;
            TargetTemperature = targetTemperature;
            WorkMode = workMode;
            DetectEanbled = detectEanbled;
            EnableColdProtect = enableColdProtect;
            SensorSelect = sensorSelect;
            BackLightLevel = backLightLevel;
            TemperatureSetback = temperatureSetback;
            IndoorSensorOffset = indoorSensorOffset;
            OutDoorSensorOffset = outDoorSensorOffset;
            ColdProtectSet = coldProtectSet;
            HotProtectSet = hotProtectSet;
            ExternalSensorTemp = externalSensorTemp;
            OutDoorSensorRes = outDoorSensorRes;
            CountDownList = countDownList;
            TimerOnOff = timerOnOff;
            // The parameter error shadows the field, unlike the others whose names differ from
            // their fields only in case.
            this.error = error;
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

        public double getTargetTemperature() {

            return TargetTemperature;
        }

        public void setTargetTemperature(double targetTemperature) {

            TargetTemperature = targetTemperature;
        }

        public int getWorkMode() {

            return WorkMode;
        }

        public void setWorkMode(int workMode) {

            WorkMode = workMode;
        }

        /**
         * The accessor spelling follows the field name as it stands, so renaming one without the
         * other breaks the pairing.
         */
        public int getDetectEanbled() {

            return DetectEanbled;
        }

        public void setDetectEanbled(int detectEanbled) {

            DetectEanbled = detectEanbled;
        }

        public int getEnableColdProtect() {

            return EnableColdProtect;
        }

        public void setEnableColdProtect(int enableColdProtect) {

            EnableColdProtect = enableColdProtect;
        }

        public int getSensorSelect() {

            return SensorSelect;
        }

        public void setSensorSelect(int sensorSelect) {

            SensorSelect = sensorSelect;
        }

        public int getBackLightLevel() {

            return BackLightLevel;
        }

        public void setBackLightLevel(int backLightLevel) {

            BackLightLevel = backLightLevel;
        }

        public float getTemperatureSetback() {

            return TemperatureSetback;
        }

        public void setTemperatureSetback(float temperatureSetback) {

            TemperatureSetback = temperatureSetback;
        }

        public float getIndoorSensorOffset() {

            return IndoorSensorOffset;
        }

        public void setIndoorSensorOffset(float indoorSensorOffset) {

            IndoorSensorOffset = indoorSensorOffset;
        }

        public float getOutDoorSensorOffset() {

            return OutDoorSensorOffset;
        }

        public void setOutDoorSensorOffset(float outDoorSensorOffset) {

            OutDoorSensorOffset = outDoorSensorOffset;
        }

        public int getColdProtectSet() {

            return ColdProtectSet;
        }

        public void setColdProtectSet(int coldProtectSet) {

            ColdProtectSet = coldProtectSet;
        }

        public int getHotProtectSet() {

            return HotProtectSet;
        }

        public void setHotProtectSet(int hotProtectSet) {

            HotProtectSet = hotProtectSet;
        }

        public float getExternalSensorTemp() {

            return ExternalSensorTemp;
        }

        public void setExternalSensorTemp(float externalSensorTemp) {

            ExternalSensorTemp = externalSensorTemp;
        }

        public int getOutDoorSensorRes() {

            return OutDoorSensorRes;
        }

        public void setOutDoorSensorRes(int outDoorSensorRes) {

            OutDoorSensorRes = outDoorSensorRes;
        }

        /**
         * Returns the stored reference unchanged; there is no defensive copy or type check.
         */
        public Object getCountDownList() {

            return CountDownList;
        }

        public void setCountDownList(Object countDownList) {

            CountDownList = countDownList;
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

        /**
         * Accepts any integer, with no check against the other fields.
         */
        public void setError(int error) {

            this.error = error;
        }
    }
}

/*
 * Pairs a device identifier with an Items value holding eleven air conditioner values: power,
 * current and target temperature, WorkMode, WindSpeed, VerticalSwitch, DetectEanbled,
 * BackLightLevel, CountDownList, TimerOnOff and error. Both classes only store and return what
 * they are given. No method checks ranges, copies references or rejects null, so whatever a caller
 * puts in is exactly what a later getter hands back.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote;

public class AirRemoteRequestPropertiesBean {

    private String iotId;

    private Items items;

    /**
     * With this constructor, iotId and items stay null until the setters fill them.
     */
    public AirRemoteRequestPropertiesBean(){}

    public AirRemoteRequestPropertiesBean(String iotId,Items items){

        this.iotId = iotId;
        this.items  = items;
    }

    public void setIotId(String  iotId){

        this.iotId = iotId;
    }

    public void setItems(Items items){

        this.items = items;
    }

    public String getIotId(){

        return this.iotId;
    }

    public Items getItems(){

        return  this.items;
    }




    /**
     * Items can only be built through the eleven-argument constructor; there is no empty
     * constructor, so every value must be known when the object is created.
     */
    public static class Items{

        private int PowerSwitch;
        /**
         * Both temperatures are doubles, so a fractional setting such as 25.5 is kept whole rather
         * than truncated to 25.
         */
        private double CurrentTemperature;
        private double TargetTemperature;
        private int WorkMode;
        private int WindSpeed;
        private int VerticalSwitch;
        private int DetectEanbled;
        private int BackLightLevel;
        /**
         * CountDownList is typed as Object, so any value can be stored here, and a reader has to
         * check and cast it before use.
         */
        private Object CountDownList;
        /**
         * TimerOnOff is a String, unlike the other switch-like values, which are ints.
         */
        private String TimerOnOff;
        private int error;

        /**
         * The parameters are positional, and most of them are ints. If two of them are swapped,
         * for example WorkMode and WindSpeed, the code still compiles and the values silently land
         * in the wrong fields.
         */
        public Items(int PowerSwitch,double CurrentTemperature,double TargetTemperature,int WorkMode,int WindSpeed,
                     int VerticalSwitch,int DetectEanbled,int BackLightLevel,Object CountDownList,String TimerOnOff,
                     int error){

            this.PowerSwitch =PowerSwitch;
            this.CurrentTemperature = CurrentTemperature ;
            this.TargetTemperature = TargetTemperature;
            this.WorkMode = WorkMode;
            this.WindSpeed = WindSpeed;
            this.VerticalSwitch = VerticalSwitch;
            this.DetectEanbled = DetectEanbled;
            this.BackLightLevel = BackLightLevel;
            this.CountDownList = CountDownList;
            this.TimerOnOff = TimerOnOff;
            this.error = error;
        }

        public int getPowerSwitch() {
            return PowerSwitch;
        }

        public void setPowerSwitch(int PowerSwitch) {
            this.PowerSwitch = PowerSwitch;
        }

        public double getCurrentTemperature() {
            return CurrentTemperature;
        }

        public void setCurrentTemperature(double CurrentTemperature) {
            this.CurrentTemperature = CurrentTemperature;
        }

        public double getTargetTemperature() {
            return TargetTemperature;
        }

        public void setTargetTemperature(double TargetTemperature) {
            this.TargetTemperature = TargetTemperature;
        }

        public int getWorkMode() {
            return WorkMode;
        }

        public void setWorkMode(int WorkMode) {
            this.WorkMode = WorkMode;
        }

        public int getWindSpeed() {
            return WindSpeed;
        }

        public void setWindSpeed(int WindSpeed) {
            this.WindSpeed = WindSpeed;
        }

        public int getVerticalSwitch() {
            return VerticalSwitch;
        }

        public void setVerticalSwitch(int VerticalSwitch) {
            this.VerticalSwitch = VerticalSwitch;
        }

        public int getDetectEanbled() {
            return DetectEanbled;
        }

        public void setDetectEanbled(int DetectEanbled) {
            this.DetectEanbled = DetectEanbled;
        }

        public int getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(int BackLightLevel) {
            this.BackLightLevel = BackLightLevel;
        }

        /**
         * The same reference that was stored is returned, so changes made through it by the caller
         * are visible to every other holder of this Items.
         */
        public Object getCountDownList() {
            return CountDownList;
        }

        public void setCountDownList(Object CountDownList) {
            this.CountDownList = CountDownList;
        }

        public String getTimerOnOff() {
            return TimerOnOff;
        }

        public void setTimerOnOff(String TimerOnOff) {
            this.TimerOnOff = TimerOnOff;
        }

        /**
         * error is an int like the other status values and defaults to whatever the constructor
         * was given; no method here interprets it.
         */
        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }



    }



}

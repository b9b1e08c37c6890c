/*
 * Pairs a device identifier with an Items value holding ten air conditioner values: power, current
 * and target temperature, WorkMode, WindSpeed, BackLightLevel, TimerOnOff, error, IndoorCnt and
 * DeviceId. Compared with AirRemoteRequestPropertiesBean, Items here has no VerticalSwitch,
 * DetectEanbled or CountDownList, and it adds IndoorCnt and DeviceId. Every constructor and setter
 * stores its argument unchanged, without validation, copying or null checks.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity;

public class DZAirRemoteRequestPropertiesBean {

    private String iotId;

    private Items items;

    /**
     * This constructor leaves iotId and items null until the setters assign them.
     */
    public DZAirRemoteRequestPropertiesBean(){}

    public DZAirRemoteRequestPropertiesBean(String iotId,Items items){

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
     * Items offers only the ten-argument constructor, so all values must be present when it is
     * built; afterwards, each value can still be changed through its setter.
     */
    public static class Items{

        private int PowerSwitch;
        private double CurrentTemperature;
        private double TargetTemperature;
        private int WorkMode;
        private int WindSpeed;
        private int BackLightLevel;
        private String TimerOnOff;
        private int error;
        /**
         * IndoorCnt is declared as Object, so callers must check its runtime type before casting
         * it.
         */
        private Object IndoorCnt;
        /**
         * DeviceId is an int, separate from the String iotId of the enclosing bean; both are
         * stored independently.
         */
        private int DeviceId;

        /**
         * The order is positional, and seven of the parameters are ints. Swapping, say, WindSpeed
         * and BackLightLevel compiles without complaint and stores each value in the other's
         * field.
         */
        public Items(int PowerSwitch,double CurrentTemperature,double TargetTemperature,int WorkMode,int WindSpeed,
                     int BackLightLevel,String TimerOnOff,int error,Object IndoorCnt,int DeviceId){

            this.PowerSwitch =PowerSwitch;
            this.CurrentTemperature = CurrentTemperature ;
            this.TargetTemperature = TargetTemperature;
            this.WorkMode = WorkMode;
            this.WindSpeed = WindSpeed;
            this.BackLightLevel = BackLightLevel;
            this.TimerOnOff = TimerOnOff;
            this.error = error;
            this.IndoorCnt = IndoorCnt;
            this.DeviceId =DeviceId;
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

        public int getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(int BackLightLevel) {
            this.BackLightLevel = BackLightLevel;
        }

        public String getTimerOnOff() {
            return TimerOnOff;
        }

        public void setTimerOnOff(String TimerOnOff) {
            this.TimerOnOff = TimerOnOff;
        }

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        /**
         * The getter returns the stored reference itself, not a copy.
         */
        public Object getIndoorCnt() {
            return IndoorCnt;
        }

        public void setIndoorCnt(Object IndoorCnt) {
            this.IndoorCnt = IndoorCnt;
        }

        public int getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(int DeviceId) {
            this.DeviceId = DeviceId;
        }
    }




}

/*
 * Holds the data for a fresh-air device property request: a device id string and a nested Items
 * object with ten property values. Both classes only store values through constructors and
 * getters/setters, with no validation or conversion. The Items field names match the keys in the
 * class documentation's example, including the spelling DetectEanbled.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.model;

/**
 * 【必填】iotId	设备ID	属性值	LOCAL_0001_IDMPC10001A02
 * 【选填】items	属性名、属性值	关闭：0，
 * 开启：1	PowerSwitch:{"value": 1}
 * <p>
 * 请求成功数据示例：
 * {
 * "iotId": "LOCAL_0001_IDMPC10001A02",
 * "items": {
 * "PowerSwitch": 0,
 * "CurrentTemperature": 23.45,
 * "WindSpeed": 0,
 * "DetectEanbled": 1,
 * "BackLightLevel": 60,
 * "TimerOnOff": "02000000",
 * "error": 1,
 * "TimerList": [],
 * "FiltrateExpireTime": "02-14",
 * "FiltrateExpireEnable": 1
 * }
 * }
 * <p>
 * <p>
 * 属性名	属性值
 * PowerSwitch	int	开关	0：关；1：开
 * CurrentTemperature	double	当前温度	单位℃
 * WindSpeed	int	当前风速	0：无；1：低；2：中；3：高
 * DetectEanbled	int	检测功能使能	0：关；1：开
 */

public class FreshAirRequestPropertiesBean {
    /**
     * The no-argument constructor leaves iotId and items null until the setters are called.
     */
    public FreshAirRequestPropertiesBean(){

    }

    /**
     * Stores both references exactly as passed; items may be null, and getItems then returns null.
     */
    public FreshAirRequestPropertiesBean(String iotId, Items items) {
        this.iotId = iotId;
        this.items = items;
    }

    private String iotId;
    private Items items;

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
     * Items is a static nested class, so it can be created without an outer instance. Its only
     * constructor takes all ten values in a fixed order, so every field has to be supplied
     * together.
     */
    public static class Items {

        /**
         * Per the class documentation, 0 means off and 1 means on. Nothing in this class enforces
         * that range.
         */
        private int PowerSwitch;
        private double CurrentTemperature;
        /**
         * Per the class documentation, 0 is none, 1 low, 2 medium and 3 high. No other value is
         * rejected here.
         */
        private int WindSpeed;
        private int DetectEanbled;
        private int BackLightLevel;
        /**
         * Kept as raw text in the form shown in the example; this class does not parse it.
         */
        private String TimerOnOff;
        private int error;
        /**
         * Typed as Object, so whatever shape is assigned is stored unchanged, and readers must
         * cast it themselves. The example shows an empty array.
         */
        private Object TimerList;
        /**
         * Kept as plain text; this class does not parse it.
         */
        private String FiltrateExpireTime;
        private int FiltrateExpireEnable;

        public Items(int powerSwitch, double currentTemperature, int windSpeed, int detectEanbled, int backLightLevel, String timerOnOff, int error, Object timerList, String filtrateExpireTime, int filtrateExpireEnable) {
            PowerSwitch = powerSwitch;
            CurrentTemperature = currentTemperature;
            WindSpeed = windSpeed;
            DetectEanbled = detectEanbled;
            BackLightLevel = backLightLevel;
            TimerOnOff = timerOnOff;
            // this. is needed here because the parameter has the same name as the field; the other
            // fields start with a capital letter and so do not clash with their lowercase
            // parameters.
            this.error = error;
            TimerList = timerList;
            FiltrateExpireTime = filtrateExpireTime;
            FiltrateExpireEnable = filtrateExpireEnable;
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

        public int getWindSpeed() {
            return WindSpeed;
        }

        public void setWindSpeed(int windSpeed) {
            WindSpeed = windSpeed;
        }

        public int getDetectEanbled() {
            return DetectEanbled;
        }

        public void setDetectEanbled(int detectEanbled) {
            DetectEanbled = detectEanbled;
        }

        public int getBackLightLevel() {
            return BackLightLevel;
        }

        public void setBackLightLevel(int backLightLevel) {
            BackLightLevel = backLightLevel;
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

        public void setError(int error) {
            this.error = error;
        }

        public Object getTimerList() {
            return TimerList;
        }

        public void setTimerList(Object timerList) {
            TimerList = timerList;
        }

        public String getFiltrateExpireTime() {
            return FiltrateExpireTime;
        }

        public void setFiltrateExpireTime(String filtrateExpireTime) {
            FiltrateExpireTime = filtrateExpireTime;
        }

        public int getFiltrateExpireEnable() {
            return FiltrateExpireEnable;
        }

        public void setFiltrateExpireEnable(int filtrateExpireEnable) {
            FiltrateExpireEnable = filtrateExpireEnable;
        }
    }
}

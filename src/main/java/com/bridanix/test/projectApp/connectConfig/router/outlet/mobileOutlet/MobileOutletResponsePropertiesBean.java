/*
 * Holds a mobile outlet's property read reply. Its wrapper keeps only an int value, with no time
 * field. The DataBean setter and the wrapper constructor let callers build or replace the switch
 * state locally, and getPowerSwitch() is null until the state is filled or set.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class MobileOutletResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PowerSwitch PowerSwitch;

        public PowerSwitch getPowerSwitch() {
            return PowerSwitch;
        }

        public void setPowerSwitch(PowerSwitch PowerSwitch) {
            this.PowerSwitch = PowerSwitch;
        }

        public static class PowerSwitch {
            private int value;

            public PowerSwitch(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

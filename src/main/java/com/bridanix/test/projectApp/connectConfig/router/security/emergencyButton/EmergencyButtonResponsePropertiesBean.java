/*
 * Holds an emergency button's property read reply, which carries only the battery level. The
 * wrapper keeps value but no time, and it has only a one-argument constructor. The DataBean setter
 * lets callers swap in a locally built reading, and the getter returns null until something is
 * set.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class EmergencyButtonResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BatteryPercentage BatteryPercentage;

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(BatteryPercentage BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public static class BatteryPercentage {
            private double value;

            public BatteryPercentage(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }
        }
    }
}

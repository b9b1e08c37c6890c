/*
 * Holds a magnetic door sensor's property read reply for three properties, each in its own wrapper
 * with value and time. DataBean's setters and the wrappers' constructors let callers build or
 * patch this state locally, as well as read a parsed reply. Each getter returns null until its
 * property is filled or set.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class MagneticSensorsSwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field has the same name as its nested type. Java resolves the bare name in the
         * getters and setters to the field.
         */
        private ContactState ContactState;
        private BatteryPercentage BatteryPercentage;
        private ArmOrBypass ArmOrBypass;

        public ContactState getContactState() {
            return ContactState;
        }

        public void setContactState(ContactState ContactState) {
            this.ContactState = ContactState;
        }

        public BatteryPercentage getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(BatteryPercentage BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public ArmOrBypass getArmOrBypass() {
            return ArmOrBypass;
        }

        public void setArmOrBypass(ArmOrBypass ArmOrBypass) {
            this.ArmOrBypass = ArmOrBypass;
        }

        public static class ContactState {
            private int value;
            private long time;

            /**
             * The one-argument constructors here and below leave time at 0. A locally built
             * reading such as new ContactState(1) therefore reports getTime() as 0, not a real
             * timestamp.
             */
            public ContactState(int value) {
                this.value = value;
            }

            public ContactState(int value, long time) {
                this.value = value;
                this.time = time;
            }

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class BatteryPercentage {
            private double value;
            private long time;

            public BatteryPercentage(double value) {
                this.value = value;
            }

            public BatteryPercentage(double value, long time) {
                this.value = value;
                this.time = time;
            }

            public double getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }

        /**
         * ArmOrBypass holds an int, like ContactState; BatteryPercentage is the only double in
         * this bean.
         */
        public static class ArmOrBypass {
            private int value;
            private long time;

            public ArmOrBypass(int value) {
                this.value = value;
            }

            public ArmOrBypass(int value, long time) {
                this.value = value;
                this.time = time;
            }

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

/*
 * Holds the local state for a magnetic door sensor property write: the device id and an Items
 * object whose fields are named after the property identifiers.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class MagneticSensorsSwitchRequestPropertiesBean {

    private String iotId;
    private Items items;

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public static class Items {
        private int ContactState;
        private double BatteryPercentage;
        private int ArmOrBypass;

        /**
         * All three properties must be given together, so a request always carries contact state,
         * battery and arm-or-bypass at once. To change only one of them, pass the other two from
         * the current state, as in new Items(c, b, a) where only a differs. The setters instead
         * change one field in place on an existing Items.
         */
        public Items(int ContactState, double BatteryPercentage, int ArmOrBypass) {
            this.ContactState = ContactState;
            this.BatteryPercentage = BatteryPercentage;
            this.ArmOrBypass = ArmOrBypass;
        }

        public int getContactState() {
            return ContactState;
        }

        public void setContactState(int ContactState) {
            this.ContactState = ContactState;
        }

        public double getBatteryPercentage() {
            return BatteryPercentage;
        }

        public void setBatteryPercentage(double BatteryPercentage) {
            this.BatteryPercentage = BatteryPercentage;
        }

        public int getArmOrBypass() {
            return ArmOrBypass;
        }

        public void setArmOrBypass(int ArmOrBypass) {
            this.ArmOrBypass = ArmOrBypass;
        }
    }
}

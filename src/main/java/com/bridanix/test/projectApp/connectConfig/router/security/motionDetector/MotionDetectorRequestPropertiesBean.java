/*
 * Carries the motion detector state for a property write: iotId plus an Items object holding the
 * two integer properties, with getters and setters at both levels.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.motionDetector;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class MotionDetectorRequestPropertiesBean {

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
        private int MotionAlarmState;
        private int ArmOrBypass;

        /**
         * Items has no no-arg constructor, so every instance starts with both values set; the
         * setters then change one property without rebuilding the object.
         */
        public Items(int MotionAlarmState, int ArmOrBypass) {
            this.MotionAlarmState = MotionAlarmState;
            this.ArmOrBypass = ArmOrBypass;
        }

        public int getMotionAlarmState() {
            return MotionAlarmState;
        }

        public void setMotionAlarmState(int MotionAlarmState) {
            this.MotionAlarmState = MotionAlarmState;
        }

        public int getArmOrBypass() {
            return ArmOrBypass;
        }

        public void setArmOrBypass(int ArmOrBypass) {
            this.ArmOrBypass = ArmOrBypass;
        }
    }
}

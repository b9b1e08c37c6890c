package com.bridanix.test.projectApp.connectConfig.router.security.motionDetector;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class MotionDetectorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public void setItems(ItemsBean items) {
        this.items = items;
    }

    public static class ItemsBean {
        private MotionAlarmState MotionAlarmState;
        private ArmOrBypass ArmOrBypass;

        public MotionAlarmState getMotionAlarmState() {
            return MotionAlarmState;
        }

        public void setMotionAlarmState(MotionAlarmState MotionAlarmState) {
            this.MotionAlarmState = MotionAlarmState;
        }

        public ArmOrBypass getArmOrBypass() {
            return ArmOrBypass;
        }

        public void setArmOrBypass(ArmOrBypass ArmOrBypass) {
            this.ArmOrBypass = ArmOrBypass;
        }

        public static class MotionAlarmState {
            private int value;
            private long time;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }

        public static class ArmOrBypass {
            private int value;
            private long time;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }
        }
    }
}

/*
 * Reads the reply to a motion detector property query: getData returns the DataBean, whose holders
 * carry each property's integer value and timestamp. DataBean's setters and the holders'
 * constructors also let code build or replace these holders directly, not only through parsing.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.motionDetector;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class MotionDetectorResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Each field is named like its nested type; in declarations the name means the type, and
         * in expressions it means the field. A property absent from the reply stays null.
         */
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

            /**
             * Builds a holder without a timestamp, so time stays at the long default 0; for
             * example, new MotionAlarmState(1).getTime() returns 0.
             */
            public MotionAlarmState(int value) {
                this.value = value;
            }

            public MotionAlarmState(int value, long time) {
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

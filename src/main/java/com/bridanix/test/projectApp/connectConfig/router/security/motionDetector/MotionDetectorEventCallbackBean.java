/*
 * Reads a pushed motion detector change as objects, where each property keeps an integer value and
 * a long time. With only getters and no constructor, the private fields can be filled only by
 * reflective field access, such as a JSON deserializer performs.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.motionDetector;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class MotionDetectorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * A property missing from the push leaves its field null, so check the holder before
         * calling getValue().
         */
        private MotionAlarmState MotionAlarmState;
        private ArmOrBypass ArmOrBypass;

        public MotionAlarmState getMotionAlarmState() {
            return MotionAlarmState;
        }

        public ArmOrBypass getArmOrBypass() {
            return ArmOrBypass;
        }

        public static class MotionAlarmState {
            private int value;
            private long time;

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

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

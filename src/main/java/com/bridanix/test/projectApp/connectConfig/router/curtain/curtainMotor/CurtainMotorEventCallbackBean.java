/*
 * Maps a pushed property change onto three optional properties, each keeping only its value; time
 * is dropped. A property missing from the push leaves its object null, so check each ItemsBean
 * getter before calling getValue.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.curtainMotor;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class CurtainMotorEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * The field names start with a capital to equal the property keys in the push; renamed
         * fields would no longer match those keys.
         */
        private CurtainPosition CurtainPosition;
        private CurtainOperation CurtainOperation;
        private CurtainDirection CurtainDirection;

        public CurtainPosition getCurtainPosition() {
            return CurtainPosition;
        }

        public CurtainOperation getCurtainOperation() {
            return CurtainOperation;
        }

        public CurtainDirection getCurtainDirection() {
            return CurtainDirection;
        }

        public static class CurtainPosition {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class CurtainOperation {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class CurtainDirection {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Holds one pushed property-change message for a single-curtain switch, carrying position and
 * operation as optional int-valued wrappers.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.oneCurtainSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class OneCurtainSwitchEventCallbackBean {

    /**
     * Null when the push lacks an items object.
     */
    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Absent keys leave these null. With no constructor or setter, value is set only
         * reflectively and reads 0 when the key's object has no value entry.
         */
        private CurtainPosition CurtainPosition;
        private CurtainOperation CurtainOperation;

        public CurtainPosition getCurtainPosition() {
            return CurtainPosition;
        }

        public CurtainOperation getCurtainOperation() {
            return CurtainOperation;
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
    }
}

/*
 * Holds one pushed property-change message for a two-curtain switch: position and operation for
 * the curtain, plus a second Outer pair, each wrapped with one int value.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch;

/**
 * 推送的属性变化（subAllEvents）：{"items":{"<属性>":{"value":...,"time":...}}}。
 */
public class TwoCurtainSwitchEventCallbackBean {

    private ItemsBean items;

    public ItemsBean getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Any of the four may be null, since a push lists only the keys it carries, so read each
         * holder after a null check.
         */
        private CurtainPosition CurtainPosition;
        private CurtainOperation CurtainOperation;
        private OuterCurtainPosition OuterCurtainPosition;
        private OuterCurtainOperation OuterCurtainOperation;

        public CurtainPosition getCurtainPosition() {
            return CurtainPosition;
        }

        public CurtainOperation getCurtainOperation() {
            return CurtainOperation;
        }

        public OuterCurtainPosition getOuterCurtainPosition() {
            return OuterCurtainPosition;
        }

        public OuterCurtainOperation getOuterCurtainOperation() {
            return OuterCurtainOperation;
        }

        /**
         * These holders have no constructor or setter, so value is set only reflectively and stays
         * 0 if the key's object lacks it.
         */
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

        public static class OuterCurtainPosition {
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class OuterCurtainOperation {
            private int value;

            public int getValue() {
                return value;
            }
        }
    }
}

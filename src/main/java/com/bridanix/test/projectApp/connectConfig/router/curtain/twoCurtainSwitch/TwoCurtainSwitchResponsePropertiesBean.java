/*
 * Models the reply to a two-curtain switch property read. data holds four optional wrappers,
 * position and operation for the curtain and for the Outer curtain, each with one int value. data
 * has no setter, so it is filled only reflectively. DataBean's setters and the wrapper
 * constructors let code assemble or overwrite single properties.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class TwoCurtainSwitchResponsePropertiesBean {

    /**
     * Null if the reply has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field names double as JSON keys, so renaming any of them changes which reply key fills
         * it. Absent keys leave the field null.
         */
        private CurtainPosition CurtainPosition;
        private CurtainOperation CurtainOperation;
        /**
         * The Outer pair mirrors the first pair exactly but uses its own wrapper classes, so a
         * CurtainPosition cannot be stored in OuterCurtainPosition without copying its value.
         */
        private OuterCurtainPosition OuterCurtainPosition;
        private OuterCurtainOperation OuterCurtainOperation;

        public CurtainPosition getCurtainPosition() {
            return CurtainPosition;
        }

        public void setCurtainPosition(CurtainPosition CurtainPosition) {
            this.CurtainPosition = CurtainPosition;
        }

        public CurtainOperation getCurtainOperation() {
            return CurtainOperation;
        }

        public void setCurtainOperation(CurtainOperation CurtainOperation) {
            this.CurtainOperation = CurtainOperation;
        }

        public OuterCurtainPosition getOuterCurtainPosition() {
            return OuterCurtainPosition;
        }

        public void setOuterCurtainPosition(OuterCurtainPosition OuterCurtainPosition) {
            this.OuterCurtainPosition = OuterCurtainPosition;
        }

        public OuterCurtainOperation getOuterCurtainOperation() {
            return OuterCurtainOperation;
        }

        public void setOuterCurtainOperation(OuterCurtainOperation OuterCurtainOperation) {
            this.OuterCurtainOperation = OuterCurtainOperation;
        }

        /**
         * There is no setter, so code sets value only through the constructor.
         */
        public static class CurtainPosition {
            private int value;

            public CurtainPosition(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class CurtainOperation {
            private int value;

            public CurtainOperation(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class OuterCurtainPosition {
            private int value;

            public OuterCurtainPosition(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class OuterCurtainOperation {
            private int value;

            public OuterCurtainOperation(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

/*
 * Models the reply to a single-curtain switch property read: data holds optional position and
 * operation wrappers, each carrying one int value. data itself has no setter, so it is set only
 * reflectively. DataBean's setters and the wrapper constructors allow building a reply in code.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.oneCurtainSwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class OneCurtainSwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits the key. Only value is declared, so a time entry in the reply
         * has no field to land in.
         */
        private CurtainPosition CurtainPosition;
        private CurtainOperation CurtainOperation;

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
    }
}

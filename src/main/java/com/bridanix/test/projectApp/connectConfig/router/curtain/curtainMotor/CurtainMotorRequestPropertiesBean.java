/*
 * Holds the curtain's last known position, operation and direction under the device's iotId, in
 * the same shape as a setProperties request. Items has only the three-value constructor, so all
 * three are set together when it is built and changed one by one afterwards. Unlike the event
 * bean, values here are plain ints and cannot be null.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.curtainMotor;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class CurtainMotorRequestPropertiesBean {

    private String iotId;
    /**
     * Null until setItems is called.
     */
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
        /**
         * Capitalised to equal the property identifiers, as in the event bean, so both classes use
         * the same keys.
         */
        private int CurtainPosition;
        private int CurtainOperation;
        private int CurtainDirection;

        public Items(int CurtainPosition, int CurtainOperation, int CurtainDirection) {
            this.CurtainPosition = CurtainPosition;
            this.CurtainOperation = CurtainOperation;
            this.CurtainDirection = CurtainDirection;
        }

        public int getCurtainPosition() {
            return CurtainPosition;
        }

        public void setCurtainPosition(int CurtainPosition) {
            this.CurtainPosition = CurtainPosition;
        }

        public int getCurtainOperation() {
            return CurtainOperation;
        }

        public void setCurtainOperation(int CurtainOperation) {
            this.CurtainOperation = CurtainOperation;
        }

        public int getCurtainDirection() {
            return CurtainDirection;
        }

        public void setCurtainDirection(int CurtainDirection) {
            this.CurtainDirection = CurtainDirection;
        }
    }
}

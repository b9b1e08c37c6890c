/*
 * Holds a property-setting request for a device with two curtains: a device id and an Items group
 * with an int position and an int operation for the inner curtain and for the outer curtain. The
 * no-argument constructor leaves iotId and items null until the setters run. Items has no empty
 * constructor, so all four values must be supplied together.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch;

public class TwoCurtainSwitchRequestPropertiesBean {

    private String iotId;
    private Items items;

    /**
     * Both fields stay null here, so getItems returns null until setItems is called.
     */
    public TwoCurtainSwitchRequestPropertiesBean() {
    }

    public TwoCurtainSwitchRequestPropertiesBean(String iotId, Items items) {
        this.iotId = iotId;
        this.items = items;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getIotId() {
        return iotId;
    }

    public Items getItems() {
        return items;
    }

    public static class Items {
        private int CurtainPosition;
        private int CurtainOperation;
        private int OuterCurtainPosition;
        private int OuterCurtainOperation;

        /**
         * Arguments are taken in the order inner position, inner operation, outer position, outer
         * operation, and each is stored as given without range checks.
         */
        public Items(int CurtainPosition, int CurtainOperation,int OuterCurtainPosition,int OuterCurtainOperation) {
            this.CurtainPosition = CurtainPosition;
            this.CurtainOperation = CurtainOperation;
            this.OuterCurtainPosition = OuterCurtainPosition;
            this.OuterCurtainOperation = OuterCurtainOperation;
        }

        public int getCurtainPosition() {
            return CurtainPosition;
        }

        public void setCurtainPosition(int curtainPosition) {
            CurtainPosition = curtainPosition;
        }

        public int getCurtainOperation() {
            return CurtainOperation;
        }

        public void setCurtainOperation(int curtainOperation) {
            CurtainOperation = curtainOperation;
        }

        public int getOuterCurtainPosition() {
            return OuterCurtainPosition;
        }

        public void setOuterCurtainPosition(int outerCurtainPosition) {
            OuterCurtainPosition = outerCurtainPosition;
        }

        public int getOuterCurtainOperation() {
            return OuterCurtainOperation;
        }

        public void setOuterCurtainOperation(int outerCurtainOperation) {
            OuterCurtainOperation = outerCurtainOperation;
        }
    }
}

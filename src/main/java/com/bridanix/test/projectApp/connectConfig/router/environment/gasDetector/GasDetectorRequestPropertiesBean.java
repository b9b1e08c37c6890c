/*
 * Carries the state sent when setting a gas detector: the device id plus an Items holding one
 * plain int GasSensorState.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class GasDetectorRequestPropertiesBean {

    private String iotId;
    /**
     * Null until setItems runs. Items needs its state value at construction and, unlike the reply
     * bean, carries no time.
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
        private int GasSensorState;

        public Items(int GasSensorState) {
            this.GasSensorState = GasSensorState;
        }

        public int getGasSensorState() {
            return GasSensorState;
        }

        public void setGasSensorState(int GasSensorState) {
            this.GasSensorState = GasSensorState;
        }
    }
}

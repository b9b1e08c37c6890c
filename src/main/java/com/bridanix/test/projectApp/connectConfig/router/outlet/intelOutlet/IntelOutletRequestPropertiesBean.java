/*
 * Holds the local state for a smart outlet property write: the device id and an Items object whose
 * single PowerSwitch field is named after the property identifier. The field is a primitive int,
 * so an Items always carries a switch value, which is 0 until the constructor or setter sets it.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.intelOutlet;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class IntelOutletRequestPropertiesBean {

    private String iotId;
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
        private int PowerSwitch;

        public Items(int PowerSwitch) {
            this.PowerSwitch = PowerSwitch;
        }

        public int getPowerSwitch() {
            return PowerSwitch;
        }

        public void setPowerSwitch(int PowerSwitch) {
            this.PowerSwitch = PowerSwitch;
        }
    }
}

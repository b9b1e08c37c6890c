/*
 * Holds the dimmer state sent with a property write: iotId and an Items object with five integer
 * properties.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch;

/**
 * setProperties 的本地状态：{"iotId":...,"items":{...}}，字段名即物模型属性标识符。
 */
public class LightDimmerSwitchRequestPropertiesBean {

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
        private int on;
        private int bri;
        private int EdgeSelector;
        private int CFLset;
        private int MinBrightness;

        /**
         * The sole constructor takes all five values, so an Items instance cannot be created with
         * only some of them supplied by the caller.
         */
        public Items(int on, int bri, int EdgeSelector, int CFLset, int MinBrightness) {
            this.on = on;
            this.bri = bri;
            this.EdgeSelector = EdgeSelector;
            this.CFLset = CFLset;
            this.MinBrightness = MinBrightness;
        }

        public int getOn() {
            return on;
        }

        public void setOn(int on) {
            this.on = on;
        }

        public int getBri() {
            return bri;
        }

        public void setBri(int bri) {
            this.bri = bri;
        }

        /**
         * EdgeSelector, CFLset and MinBrightness have getters but no setters, so after
         * construction only on and bri can change; to alter the others, build a new Items.
         */
        public int getEdgeSelector() {
            return EdgeSelector;
        }

        public int getcFLset() {
            return CFLset;
        }

        public int getMinBrightness() {
            return MinBrightness;
        }
    }
}

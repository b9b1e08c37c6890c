/*
 * Reads the dimmer's property query reply into DataBean, with one holder object per property, each
 * wrapping a single integer value. These holders have no field for a time, and the public
 * constructors plus DataBean's setters let code build or swap holders without parsing.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class LightDimmerSwitchResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Fields share names with their nested types, including the lowercase on and bri; in
         * expressions the name means the field. Any property missing from the reply stays null, so
         * check before calling getValue().
         */
        private on on;
        private bri bri;
        private EdgeSelector EdgeSelector;
        private CFLset CFLset;
        private MinBrightness MinBrightness;

        public on getOn() {
            return on;
        }

        public void setOn(on on) {
            this.on = on;
        }

        public bri getBri() {
            return bri;
        }

        public void setBri(bri bri) {
            this.bri = bri;
        }

        public EdgeSelector getEdgeSelector() {
            return EdgeSelector;
        }

        public void setEdgeSelector(EdgeSelector EdgeSelector) {
            this.EdgeSelector = EdgeSelector;
        }

        /**
         * The accessor pair for CFLset is spelled getcFLset and setcFLset, and callers must use
         * these exact names.
         */
        public CFLset getcFLset() {
            return CFLset;
        }

        public void setcFLset(CFLset CFLset) {
            this.CFLset = CFLset;
        }

        public MinBrightness getMinBrightness() {
            return MinBrightness;
        }

        public void setMinBrightness(MinBrightness MinBrightness) {
            this.MinBrightness = MinBrightness;
        }

        public static class on {
            private int value;

            /**
             * Each holder has only a value constructor, so a holder made in code carries exactly
             * the integer given; for example, new on(1).getValue() returns 1.
             */
            public on(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class bri {
            private int value;

            public bri(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class EdgeSelector {
            private int value;

            public EdgeSelector(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class CFLset {
            private int value;

            public CFLset(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        public static class MinBrightness {
            private int value;

            public MinBrightness(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

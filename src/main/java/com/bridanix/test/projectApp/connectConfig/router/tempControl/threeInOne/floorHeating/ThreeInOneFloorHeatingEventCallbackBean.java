package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating;

/**
 * Three-in-one controller, floor-heating endpoint (_2) properties.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class ThreeInOneFloorHeatingEventCallbackBean {
    private Items items;

    public Items getItems() {
        return items;
    }

    public static class Items {
        private PowerSwitch_2 PowerSwitch_2;
        private CurrentTemperature_2 CurrentTemperature_2;
        private TargetTemperature_2 TargetTemperature_2;

        public PowerSwitch_2 getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(PowerSwitch_2 powerSwitch_2) {
            this.PowerSwitch_2 = powerSwitch_2;
        }

        public CurrentTemperature_2 getCurrentTemperature_2() {
            return CurrentTemperature_2;
        }

        public void setCurrentTemperature_2(CurrentTemperature_2 currentTemperature_2) {
            this.CurrentTemperature_2 = currentTemperature_2;
        }

        public TargetTemperature_2 getTargetTemperature_2() {
            return TargetTemperature_2;
        }

        public void setTargetTemperature_2(TargetTemperature_2 targetTemperature_2) {
            this.TargetTemperature_2 = targetTemperature_2;
        }

        public static class PowerSwitch_2 {
            private int value;
            private long time;

            public PowerSwitch_2() {
            }

            public PowerSwitch_2(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class CurrentTemperature_2 {
            private double value;
            private long time;

            public CurrentTemperature_2() {
            }

            public CurrentTemperature_2(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }

        public static class TargetTemperature_2 {
            private double value;
            private long time;

            public TargetTemperature_2() {
            }

            public TargetTemperature_2(double value) {
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

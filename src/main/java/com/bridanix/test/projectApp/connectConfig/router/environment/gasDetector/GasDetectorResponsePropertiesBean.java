/*
 * Models the reply to a gas detector property read: data holds an optional GasSensorState with an
 * int value and a long time. data has no setter and is filled only reflectively.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector;

/**
 * PanelDevice.getProperties 的回复：{"code":200,"data":{"<属性>":{"value":...,"time":...}}}。
 */
public class GasDetectorResponsePropertiesBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private GasSensorState GasSensorState;

        public GasSensorState getGasSensorState() {
            return GasSensorState;
        }

        public void setGasSensorState(GasSensorState GasSensorState) {
            this.GasSensorState = GasSensorState;
        }

        public static class GasSensorState {
            private int value;
            private long time;

            /**
             * Leaves time at 0, which looks the same as a real time of 0. Use the two-argument
             * form when the time is known.
             */
            public GasSensorState(int value) {
                this.value = value;
            }

            public GasSensorState(int value, long time) {
                this.value = value;
                this.time = time;
            }

            public int getValue() {
                return value;
            }

            public long getTime() {
                return time;
            }
        }
    }
}

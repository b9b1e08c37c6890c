package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter;

/**
 * Infrared converter properties.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class InfraredConverterResponsePropertiesBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PowerSwitch_1 PowerSwitch_1;

        public PowerSwitch_1 getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(PowerSwitch_1 powerSwitch_1) {
            this.PowerSwitch_1 = powerSwitch_1;
        }

        public static class PowerSwitch_1 {
            private int value;

            public PowerSwitch_1() {
            }

            public PowerSwitch_1(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}

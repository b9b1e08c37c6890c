package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter;

/**
 * Payload for PanelDevice.setProperties: {"iotId":"...","items":{"PowerSwitch_1":v}}.
 */
public class InfraredConverterRequestPropertiesBean {

    private String iotId;
    private Items items;

    public InfraredConverterRequestPropertiesBean() {
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    /**
     * The field is named as the device property, so Gson writes it under that key.
     */
    public static class Items {
        private int PowerSwitch_1;

        public Items(int powerSwitch_1) {
            PowerSwitch_1 = powerSwitch_1;
        }
    }
}

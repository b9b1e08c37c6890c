/*
 * Holds one event push for the floor-heating endpoint, limited to its power switch, current
 * temperature and target temperature. Gson fills Items from the push's "items" object, and callers
 * read the three wrappers through getters. Only the value inside each entry is read; the push's
 * "time" is discarded because the wrappers declare no field for it.
 */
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
        /**
         * These fields reuse the nested types of
         * ThreeInOneFloorHeatingResponsePropertiesBean.DataBean, so changing a value type there
         * changes how pushes parse too. It also lets a pushed wrapper be passed straight to the
         * matching DataBean setter.
         */
        private ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.PowerSwitch PowerSwitch_2;
        private ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.CurrentTemperature CurrentTemperature_2;
        private ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.TargetTemperature TargetTemperature_2;

        public ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.PowerSwitch getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.CurrentTemperature getCurrentTemperature_2() {
            return CurrentTemperature_2;
        }

        public ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.TargetTemperature getTargetTemperature_2() {
            return TargetTemperature_2;
        }
    }
}

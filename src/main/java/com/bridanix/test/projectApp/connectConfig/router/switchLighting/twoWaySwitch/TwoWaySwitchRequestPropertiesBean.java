/*
 * Holds a device identifier together with an Items value that carries two integer power values and
 * two switch names. Both classes are plain mutable holders: every constructor and setter stores
 * its argument exactly as given, with no validation or copying, so a null iotId, items or name is
 * kept and later returned unchanged.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch;

public class TwoWaySwitchRequestPropertiesBean {

    private String iotId;

    private Items items;

    /**
     * The no-argument constructor leaves iotId and items null until the setters or the
     * two-argument constructor supply them.
     */
    public TwoWaySwitchRequestPropertiesBean(){}

    public TwoWaySwitchRequestPropertiesBean(String iotId,Items items){

        this.iotId = iotId;
        this.items  = items;
    }

    public void setIotId(String  iotId){

        this.iotId = iotId;
    }

    public void setItems(Items items){

        this.items = items;
    }

    public String getIotId(){

        return this.iotId;
    }

    public Items getItems(){

        return  this.items;
    }



    /**
     * Items has only the four-argument constructor, so a caller must supply all four values at
     * once; after that, each value can be replaced on its own through its setter.
     */
    public static class Items{

        /**
         * The capitalized, underscored field names line up with the accessor names
         * getPowerSwitch_1 and getPowerSwitch_2, so renaming a field here means renaming its
         * accessors as well.
         */
        private int PowerSwitch_1;
        private int PowerSwitch_2;
        private String switch1name;
        private String switch2name;

        public Items(int PowerSwitch_1,int PowerSwitch_2,String switch1name,String switch2name){

            this.PowerSwitch_1 = PowerSwitch_1;
            this.PowerSwitch_2 = PowerSwitch_2;
            this.switch1name   = switch1name;
            this.switch2name   = switch2name;
        }

        public int getPowerSwitch_1() {
            return PowerSwitch_1;
        }

        public void setPowerSwitch_1(int PowerSwitch_1) {
            this.PowerSwitch_1 = PowerSwitch_1;
        }

        public int getPowerSwitch_2() {
            return PowerSwitch_2;
        }

        public void setPowerSwitch_2(int PowerSwitch_2) {
            this.PowerSwitch_2 = PowerSwitch_2;
        }

        public String getSwitch1name() {
            return switch1name;
        }

        public void setSwitch1name(String switch1name) {
            this.switch1name = switch1name;
        }

        public String getSwitch2name() {
            return switch2name;
        }

        public void setSwitch2name(String switch2name) {
            this.switch2name = switch2name;
        }
    }


}

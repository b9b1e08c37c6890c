/*
 * Carries a device identifier together with one Items object describing up to 16 air conditioner
 * slots, as plain mutable data with no logic. Items keeps a count and sixteen separately named
 * slots, each typed Object, set all at once through one positional constructor and changed
 * afterwards through a getter and setter per slot. The count is stored on its own and is never
 * compared with how many slots are filled, so the two can disagree. There is no indexed access, so
 * code that works with slot n must map n to the matching named method itself.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC;

public class HitachiACRequestPropertiesBean {

    private String iotId;

    private Items items;

    /**
     * Leaves iotId and items null until the setters are called.
     */
    public HitachiACRequestPropertiesBean() {
    }

    /**
     * Both arguments are stored as given, so later changes to the Items object are seen through
     * this request.
     */
    public HitachiACRequestPropertiesBean(String iotId, Items items) {
        this.iotId = iotId;
        this.items = items;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getIotId() {

        return iotId;
    }

    public Items getItems() {

        return items;
    }

    /**
     * Has no no-arg constructor, so building one needs all 17 values, the count first and then
     * slots 1 to 16 in order.
     */
    public static class Items {

        /**
         * Independent of the slots below; nothing forces it to match the number of non-null slots.
         */
        private int IndoorCnt;
        /**
         * Slots are numbered from 1, and each is typed Object, so anything can be stored and
         * readers must know the real type before casting.
         */
        private Object AirConditioner1Info;
        private Object AirConditioner2Info;
        private Object AirConditioner3Info;
        private Object AirConditioner4Info;
        private Object AirConditioner5Info;
        private Object AirConditioner6Info;
        private Object AirConditioner7Info;
        private Object AirConditioner8Info;
        private Object AirConditioner9Info;
        private Object AirConditioner10Info;
        private Object AirConditioner11Info;
        private Object AirConditioner12Info;
        private Object AirConditioner13Info;
        private Object AirConditioner14Info;
        private Object AirConditioner15Info;
        private Object AirConditioner16Info;

        /**
         * Purely positional: every slot has the same type, so passing slot 3's value in slot 4's
         * place compiles and is stored without any error.
         */
        public Items(int indoorCnt, Object airConditioner1Info, Object airConditioner2Info, Object airConditioner3Info, Object airConditioner4Info, Object airConditioner5Info, Object airConditioner6Info, Object airConditioner7Info, Object airConditioner8Info, Object airConditioner9Info, Object airConditioner10Info, Object airConditioner11Info, Object airConditioner12Info, Object airConditioner13Info, Object airConditioner14Info, Object airConditioner15Info, Object airConditioner16Info) {
            IndoorCnt = indoorCnt;
            AirConditioner1Info = airConditioner1Info;
            AirConditioner2Info = airConditioner2Info;
            AirConditioner3Info = airConditioner3Info;
            AirConditioner4Info = airConditioner4Info;
            AirConditioner5Info = airConditioner5Info;
            AirConditioner6Info = airConditioner6Info;
            AirConditioner7Info = airConditioner7Info;
            AirConditioner8Info = airConditioner8Info;
            AirConditioner9Info = airConditioner9Info;
            AirConditioner10Info = airConditioner10Info;
            AirConditioner11Info = airConditioner11Info;
            AirConditioner12Info = airConditioner12Info;
            AirConditioner13Info = airConditioner13Info;
            AirConditioner14Info = airConditioner14Info;
            AirConditioner15Info = airConditioner15Info;
            AirConditioner16Info = airConditioner16Info;
        }

        /**
         * Returns the stored count as is; it does not count the filled slots.
         */
        public int getIndoorCnt() {

            return IndoorCnt;
        }

        public void setIndoorCnt(int indoorCnt) {

            IndoorCnt = indoorCnt;
        }

        /**
         * Slot 1 is the first of sixteen; there is no slot 0.
         */
        public Object getAirConditioner1Info() {

            return AirConditioner1Info;
        }

        /**
         * Replaces the slot's reference; the previous value is simply dropped.
         */
        public void setAirConditioner1Info(Object airConditioner1Info) {

            AirConditioner1Info = airConditioner1Info;
        }

        public Object getAirConditioner2Info() {

            return AirConditioner2Info;
        }

        public void setAirConditioner2Info(Object airConditioner2Info) {

            AirConditioner2Info = airConditioner2Info;
        }

        public Object getAirConditioner3Info() {

            return AirConditioner3Info;
        }

        public void setAirConditioner3Info(Object airConditioner3Info) {

            AirConditioner3Info = airConditioner3Info;
        }

        public Object getAirConditioner4Info() {

            return AirConditioner4Info;
        }

        public void setAirConditioner4Info(Object airConditioner4Info) {

            AirConditioner4Info = airConditioner4Info;
        }

        public Object getAirConditioner5Info() {

            return AirConditioner5Info;
        }

        public void setAirConditioner5Info(Object airConditioner5Info) {

            AirConditioner5Info = airConditioner5Info;
        }

        public Object getAirConditioner6Info() {

            return AirConditioner6Info;
        }

        public void setAirConditioner6Info(Object airConditioner6Info) {

            AirConditioner6Info = airConditioner6Info;
        }

        /**
         * Like every slot accessor here, this returns the stored reference with no copy or type
         * check.
         */
        public Object getAirConditioner7Info() {

            return AirConditioner7Info;
        }

        public void setAirConditioner7Info(Object airConditioner7Info) {

            AirConditioner7Info = airConditioner7Info;
        }

        public Object getAirConditioner8Info() {

            return AirConditioner8Info;
        }

        public void setAirConditioner8Info(Object airConditioner8Info) {

            AirConditioner8Info = airConditioner8Info;
        }

        public Object getAirConditioner9Info() {

            return AirConditioner9Info;
        }

        public void setAirConditioner9Info(Object airConditioner9Info) {

            AirConditioner9Info = airConditioner9Info;
        }

        /**
         * From slot 10 on, the slot number has two digits in the method name, which matters to
         * code that builds these names from a number.
         */
        public Object getAirConditioner10Info() {

            return AirConditioner10Info;
        }

        public void setAirConditioner10Info(Object airConditioner10Info) {

            AirConditioner10Info = airConditioner10Info;
        }

        public Object getAirConditioner11Info() {

            return AirConditioner11Info;
        }

        public void setAirConditioner11Info(Object airConditioner11Info) {

            AirConditioner11Info = airConditioner11Info;
        }

        public Object getAirConditioner12Info() {

            return AirConditioner12Info;
        }

        /**
         * Setting a slot leaves IndoorCnt untouched, so callers that track the count must update
         * it themselves.
         */
        public void setAirConditioner12Info(Object airConditioner12Info) {

            AirConditioner12Info = airConditioner12Info;
        }

        public Object getAirConditioner13Info() {

            return AirConditioner13Info;
        }

        public void setAirConditioner13Info(Object airConditioner13Info) {

            AirConditioner13Info = airConditioner13Info;
        }

        public Object getAirConditioner14Info() {

            return AirConditioner14Info;
        }

        public void setAirConditioner14Info(Object airConditioner14Info) {

            AirConditioner14Info = airConditioner14Info;
        }

        public Object getAirConditioner15Info() {

            return AirConditioner15Info;
        }

        public void setAirConditioner15Info(Object airConditioner15Info) {

            AirConditioner15Info = airConditioner15Info;
        }

        /**
         * Slot 16 is the last; a count above 16 has no slot to describe the extra units.
         */
        public Object getAirConditioner16Info() {

            return AirConditioner16Info;
        }

        /**
         * Setting this to null empties the last slot without changing IndoorCnt.
         */
        public void setAirConditioner16Info(Object airConditioner16Info) {

            AirConditioner16Info = airConditioner16Info;
        }
    }
}

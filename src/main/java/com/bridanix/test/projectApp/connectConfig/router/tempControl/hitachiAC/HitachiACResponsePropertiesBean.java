/*
 * Holds the full property snapshot read back from the gateway, with the same layout as the event
 * bean but under data instead of items. Unlike the event bean, DataBean has a setter for each
 * field, and each wrapper has both a no-argument and a one-value constructor, so a snapshot can
 * also be built or changed in code after parsing. A reader goes getData, then the property getter,
 * then getValue. The first two steps must be null-checked, because any property the device left
 * out stays null.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC;

/**
 * Hitachi / ZH HVAC gateway properties: the number of indoor units and one info object per unit.
 * Read from PanelDevice.getProperties: {"code":200,"data":{"<Identifier>":{"value":...},...}}.
 * Field names are the device property identifiers, so Gson maps them by name.
 */
public class HitachiACResponsePropertiesBean {
    /**
     * Only data is declared, so the response's code is not kept and cannot be checked from this
     * object. getData returns null if the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Each field is independent, so setting or reading one slot never touches another. No setter
     * checks its argument, so passing null clears that property.
     */
    public static class DataBean {
        /**
         * Field and type share the name IndoorCnt. In type positions it names the nested class and
         * in expressions it names this field, and the JSON key must match it letter for letter.
         */
        private IndoorCnt IndoorCnt;
        private AirConditioner1Info AirConditioner1Info;
        private AirConditioner2Info AirConditioner2Info;
        private AirConditioner3Info AirConditioner3Info;
        private AirConditioner4Info AirConditioner4Info;
        private AirConditioner5Info AirConditioner5Info;
        private AirConditioner6Info AirConditioner6Info;
        private AirConditioner7Info AirConditioner7Info;
        private AirConditioner8Info AirConditioner8Info;
        private AirConditioner9Info AirConditioner9Info;
        private AirConditioner10Info AirConditioner10Info;
        private AirConditioner11Info AirConditioner11Info;
        private AirConditioner12Info AirConditioner12Info;
        private AirConditioner13Info AirConditioner13Info;
        private AirConditioner14Info AirConditioner14Info;
        private AirConditioner15Info AirConditioner15Info;
        /**
         * Slots stop at sixteen, so a property identifier for a seventeenth unit would have no
         * field and would not be held.
         */
        private AirConditioner16Info AirConditioner16Info;

        public IndoorCnt getIndoorCnt() {
            return IndoorCnt;
        }

        /**
         * Replaces the whole wrapper rather than its value, because IndoorCnt has no setter. To
         * change the count, pass a new wrapper: new IndoorCnt(3) makes getIndoorCnt().getValue()
         * return 3.
         */
        public void setIndoorCnt(IndoorCnt indoorCnt) {
            this.IndoorCnt = indoorCnt;
        }

        /**
         * Null until parsing finds the AirConditioner1Info identifier or the setter is called with
         * a non-null wrapper.
         */
        public AirConditioner1Info getAirConditioner1Info() {
            return AirConditioner1Info;
        }

        /**
         * Each slot follows this pattern: the setter swaps the whole wrapper, so updating unit 1's
         * info means setAirConditioner1Info(new AirConditioner1Info(obj)).
         */
        public void setAirConditioner1Info(AirConditioner1Info airConditioner1Info) {
            this.AirConditioner1Info = airConditioner1Info;
        }

        public AirConditioner2Info getAirConditioner2Info() {
            return AirConditioner2Info;
        }

        public void setAirConditioner2Info(AirConditioner2Info airConditioner2Info) {
            this.AirConditioner2Info = airConditioner2Info;
        }

        public AirConditioner3Info getAirConditioner3Info() {
            return AirConditioner3Info;
        }

        public void setAirConditioner3Info(AirConditioner3Info airConditioner3Info) {
            this.AirConditioner3Info = airConditioner3Info;
        }

        public AirConditioner4Info getAirConditioner4Info() {
            return AirConditioner4Info;
        }

        public void setAirConditioner4Info(AirConditioner4Info airConditioner4Info) {
            this.AirConditioner4Info = airConditioner4Info;
        }

        public AirConditioner5Info getAirConditioner5Info() {
            return AirConditioner5Info;
        }

        public void setAirConditioner5Info(AirConditioner5Info airConditioner5Info) {
            this.AirConditioner5Info = airConditioner5Info;
        }

        public AirConditioner6Info getAirConditioner6Info() {
            return AirConditioner6Info;
        }

        public void setAirConditioner6Info(AirConditioner6Info airConditioner6Info) {
            this.AirConditioner6Info = airConditioner6Info;
        }

        public AirConditioner7Info getAirConditioner7Info() {
            return AirConditioner7Info;
        }

        public void setAirConditioner7Info(AirConditioner7Info airConditioner7Info) {
            this.AirConditioner7Info = airConditioner7Info;
        }

        public AirConditioner8Info getAirConditioner8Info() {
            return AirConditioner8Info;
        }

        public void setAirConditioner8Info(AirConditioner8Info airConditioner8Info) {
            this.AirConditioner8Info = airConditioner8Info;
        }

        public AirConditioner9Info getAirConditioner9Info() {
            return AirConditioner9Info;
        }

        public void setAirConditioner9Info(AirConditioner9Info airConditioner9Info) {
            this.AirConditioner9Info = airConditioner9Info;
        }

        public AirConditioner10Info getAirConditioner10Info() {
            return AirConditioner10Info;
        }

        public void setAirConditioner10Info(AirConditioner10Info airConditioner10Info) {
            this.AirConditioner10Info = airConditioner10Info;
        }

        public AirConditioner11Info getAirConditioner11Info() {
            return AirConditioner11Info;
        }

        public void setAirConditioner11Info(AirConditioner11Info airConditioner11Info) {
            this.AirConditioner11Info = airConditioner11Info;
        }

        public AirConditioner12Info getAirConditioner12Info() {
            return AirConditioner12Info;
        }

        public void setAirConditioner12Info(AirConditioner12Info airConditioner12Info) {
            this.AirConditioner12Info = airConditioner12Info;
        }

        public AirConditioner13Info getAirConditioner13Info() {
            return AirConditioner13Info;
        }

        public void setAirConditioner13Info(AirConditioner13Info airConditioner13Info) {
            this.AirConditioner13Info = airConditioner13Info;
        }

        public AirConditioner14Info getAirConditioner14Info() {
            return AirConditioner14Info;
        }

        public void setAirConditioner14Info(AirConditioner14Info airConditioner14Info) {
            this.AirConditioner14Info = airConditioner14Info;
        }

        public AirConditioner15Info getAirConditioner15Info() {
            return AirConditioner15Info;
        }

        public void setAirConditioner15Info(AirConditioner15Info airConditioner15Info) {
            this.AirConditioner15Info = airConditioner15Info;
        }

        public AirConditioner16Info getAirConditioner16Info() {
            return AirConditioner16Info;
        }

        public void setAirConditioner16Info(AirConditioner16Info airConditioner16Info) {
            this.AirConditioner16Info = airConditioner16Info;
        }

        /**
         * Holds the count as a primitive int. A wrapper whose value was never set reads 0, and
         * only a null wrapper shows that the count is absent.
         */
        public static class IndoorCnt {
            private int value;

            /**
             * Declaring the int constructor removes Java's implicit default constructor. This
             * empty one keeps a no-argument constructor for reflective creation and for callers,
             * and it leaves value at 0.
             */
            public IndoorCnt() {
            }

            /**
             * Builds a wrapper that already holds a count. Any int is accepted, including 0 or
             * negatives, since nothing checks the range.
             */
            public IndoorCnt(int value) {
                this.value = value;
            }

            /**
             * Returns 0 for a wrapper built with the empty constructor. Callers that must tell a
             * real zero from an unset one have to track that themselves.
             */
            public int getValue() {
                return value;
            }
        }

        /**
         * The value is untyped, so Gson fills it with its generic forms, such as Double for a
         * number and a map for a JSON object. For example, an integer 5 in the JSON reads back as
         * 5.0.
         */
        public static class AirConditioner1Info {
            private Object value;

            /**
             * Leaves value null. Since the class has no setter, only the deserializer can fill it
             * afterwards.
             */
            public AirConditioner1Info() {
            }

            /**
             * Stores the given object by plain assignment without checking it, so the wrapper
             * shares that object with the caller, and null is accepted.
             */
            public AirConditioner1Info(Object value) {
                this.value = value;
            }

            /**
             * Returns the stored object itself, so anyone holding this wrapper can change a
             * mutable value such as a map through it.
             */
            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner2Info {
            private Object value;

            public AirConditioner2Info() {
            }

            public AirConditioner2Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner3Info {
            private Object value;

            public AirConditioner3Info() {
            }

            public AirConditioner3Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner4Info {
            private Object value;

            public AirConditioner4Info() {
            }

            public AirConditioner4Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner5Info {
            private Object value;

            public AirConditioner5Info() {
            }

            public AirConditioner5Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner6Info {
            private Object value;

            public AirConditioner6Info() {
            }

            public AirConditioner6Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner7Info {
            private Object value;

            public AirConditioner7Info() {
            }

            public AirConditioner7Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner8Info {
            private Object value;

            public AirConditioner8Info() {
            }

            public AirConditioner8Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner9Info {
            private Object value;

            public AirConditioner9Info() {
            }

            public AirConditioner9Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner10Info {
            private Object value;

            public AirConditioner10Info() {
            }

            public AirConditioner10Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner11Info {
            private Object value;

            public AirConditioner11Info() {
            }

            public AirConditioner11Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner12Info {
            private Object value;

            public AirConditioner12Info() {
            }

            public AirConditioner12Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner13Info {
            private Object value;

            public AirConditioner13Info() {
            }

            public AirConditioner13Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner14Info {
            private Object value;

            public AirConditioner14Info() {
            }

            public AirConditioner14Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner15Info {
            private Object value;

            public AirConditioner15Info() {
            }

            public AirConditioner15Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }

        /**
         * Last of the sixteen slot wrappers, with the same shape as slot 1; only the identifier
         * tells them apart.
         */
        public static class AirConditioner16Info {
            private Object value;

            public AirConditioner16Info() {
            }

            /**
             * Like the other slot constructors, this stores the object as given and allows null.
             */
            public AirConditioner16Info(Object value) {
                this.value = value;
            }

            public Object getValue() {
                return value;
            }
        }
    }
}

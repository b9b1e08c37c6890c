/*
 * Holds one event push from the gateway as nested objects. The outer object wraps an Items holder,
 * which has one field for the indoor-unit count and one field for each of sixteen unit slots, and
 * each field points to a small wrapper around the pushed value. No class here has setters or
 * constructors with arguments, so every field is filled only by reflective JSON deserialization. A
 * reader walks getItems, then the property getter, then getValue, and each of the first two steps
 * can yield null, so check them in that order.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC;

/**
 * Hitachi / ZH HVAC gateway properties: the number of indoor units and one info object per unit.
 * Pushed by PanelDevice events: {"items":{"<Identifier>":{"value":...,"time":...}}}. Only the
 * properties present in a push are non-null.
 */
public class HitachiACEventCallbackBean {
    /**
     * Null when the push body has no items object, and then no property can be reached, so check
     * this first.
     */
    private Items items;

    public Items getItems() {
        return items;
    }

    /**
     * Field names are the property identifiers themselves, including the upper-case first letter,
     * so renaming a field stops that property from being filled. An identifier with no matching
     * field is not held anywhere in this object.
     */
    public static class Items {
        /**
         * Each field shares its name with its nested type. In a type position the name means the
         * class, and in an expression it means this field, so return IndoorCnt reads the field.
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
         * The sixteen slots are fixed, and nothing in this class ties them to the IndoorCnt value.
         * Which slots are non-null depends only on which identifiers the push held, not on the
         * count.
         */
        private AirConditioner16Info AirConditioner16Info;

        /**
         * Returns null when the push did not carry the count, and the int inside is meaningful
         * only when this is non-null.
         */
        public IndoorCnt getIndoorCnt() {
            return IndoorCnt;
        }

        public AirConditioner1Info getAirConditioner1Info() {
            return AirConditioner1Info;
        }

        public AirConditioner2Info getAirConditioner2Info() {
            return AirConditioner2Info;
        }

        public AirConditioner3Info getAirConditioner3Info() {
            return AirConditioner3Info;
        }

        public AirConditioner4Info getAirConditioner4Info() {
            return AirConditioner4Info;
        }

        public AirConditioner5Info getAirConditioner5Info() {
            return AirConditioner5Info;
        }

        public AirConditioner6Info getAirConditioner6Info() {
            return AirConditioner6Info;
        }

        public AirConditioner7Info getAirConditioner7Info() {
            return AirConditioner7Info;
        }

        public AirConditioner8Info getAirConditioner8Info() {
            return AirConditioner8Info;
        }

        public AirConditioner9Info getAirConditioner9Info() {
            return AirConditioner9Info;
        }

        public AirConditioner10Info getAirConditioner10Info() {
            return AirConditioner10Info;
        }

        public AirConditioner11Info getAirConditioner11Info() {
            return AirConditioner11Info;
        }

        public AirConditioner12Info getAirConditioner12Info() {
            return AirConditioner12Info;
        }

        public AirConditioner13Info getAirConditioner13Info() {
            return AirConditioner13Info;
        }

        public AirConditioner14Info getAirConditioner14Info() {
            return AirConditioner14Info;
        }

        public AirConditioner15Info getAirConditioner15Info() {
            return AirConditioner15Info;
        }

        public AirConditioner16Info getAirConditioner16Info() {
            return AirConditioner16Info;
        }

        public static class IndoorCnt {
            /**
             * A primitive, so it reads 0 both when the device sent 0 and when the wrapper exists
             * without a value key. Absence of the whole property shows only as a null wrapper.
             */
            private int value;

            public int getValue() {
                return value;
            }
        }

        public static class AirConditioner1Info {
            /**
             * Declared as Object, so its runtime type is whatever generic form the deserializer
             * chose for the JSON, such as a map for a JSON object. Check the type before casting.
             */
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner2Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner3Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner4Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner5Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner6Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner7Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner8Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner9Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner10Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner11Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner12Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner13Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner14Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        public static class AirConditioner15Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }

        /**
         * Same shape as every other slot wrapper; only the identifier that selects it differs.
         */
        public static class AirConditioner16Info {
            private Object value;

            public Object getValue() {
                return value;
            }
        }
    }
}

package com.bridanix.test.data.dataClass;

/**
 * The TSL dataType of a numeric property, e.g. {"type":"float","specs":{"min":"16","max":"32","step":"1"}}.
 * Pickers are built from specs: min, then min + step until max.
 */
public class DataTypeBean {

    private Specs specs;

    public Specs getSpecs() {
        return specs;
    }

    public static class Specs {
        private float min;
        private float max;
        private float step;

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public float getStep() {
            return step;
        }
    }
}

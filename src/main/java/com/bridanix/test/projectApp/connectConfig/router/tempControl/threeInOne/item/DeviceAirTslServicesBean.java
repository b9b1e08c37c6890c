/*
 * Holds one service of the air conditioner thing model, filled by fastjson through the setters.
 * The nesting is service, then its outputData list, then each output's dataType, then its specs
 * list, then each spec's identifier and its untyped dataType. A key absent from the JSON leaves
 * its field null, so a reader checks getOutputData, getDataType and getSpecs for null before going
 * deeper.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.item;

import java.util.List;

/**
 * One TSL service of a gateway air conditioner, parsed with fastjson from the thing model's
 * services list. Its outputData holds struct properties ("AirConditioner<n>Info") whose
 * dataType.specs list the struct members (SetTemperature_1, WorkMode_1, FanSpeed_1,
 * FanDirection_1), each with its own dataType kept as raw JSON.
 */
public class DeviceAirTslServicesBean {

    /**
     * The service identifier, which tells services apart within one thing model.
     */
    private String identifier;
    /**
     * Null when the service JSON has no outputData key; it is empty when the key holds an empty
     * array.
     */
    private List<OutputDataBean> outputData;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public List<OutputDataBean> getOutputData() {
        return outputData;
    }

    public void setOutputData(List<OutputDataBean> outputData) {
        this.outputData = outputData;
    }

    public static class OutputDataBean {
        private String identifier;
        /**
         * Only the specs list is mapped here, so other keys of the JSON object are not kept.
         */
        private DataTypeBean dataType;

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public DataTypeBean getDataType() {
            return dataType;
        }

        public void setDataType(DataTypeBean dataType) {
            this.dataType = dataType;
        }

        /**
         * The members of a struct property, one SpecsBean for each entry of specs.
         */
        public static class DataTypeBean {
            private List<SpecsBean> specs;

            public List<SpecsBean> getSpecs() {
                return specs;
            }

            public void setSpecs(List<SpecsBean> specs) {
                this.specs = specs;
            }

            /**
             * A single struct member, such as SetTemperature_1.
             */
            public static class SpecsBean {
                private String identifier;
                /**
                 * Typed Object so that each member keeps its own dataType shape (enum labels,
                 * number ranges) without a fixed class; a caller casts it or serialises it again
                 * before reading it.
                 */
                private Object dataType;

                public String getIdentifier() {
                    return identifier;
                }

                public void setIdentifier(String identifier) {
                    this.identifier = identifier;
                }

                public Object getDataType() {
                    return dataType;
                }

                public void setDataType(Object dataType) {
                    this.dataType = dataType;
                }
            }
        }
    }
}

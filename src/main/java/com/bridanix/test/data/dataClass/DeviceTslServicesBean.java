/*
 * Plain holder: outputData and each entry's fields stay null until set, and getOutputData hands
 * back the stored list itself.
 */
package com.bridanix.test.data.dataClass;

import java.util.List;

/**
 * 物模型（TSL）中的一个服务：输出参数 outputData 的每一项有标识符 identifier 和数据类型 dataType
 * （任意 JSON，调用方通过 toString() 再解析）。
 */
public class DeviceTslServicesBean {

    private List<OutputDataBean> outputData;

    public List<OutputDataBean> getOutputData() {
        return outputData;
    }

    public void setOutputData(List<OutputDataBean> outputData) {
        this.outputData = outputData;
    }

    public static class OutputDataBean {
        private String identifier;
        /**
         * Typed as Object so it can hold whatever structure the JSON parser produced for this
         * entry.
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

/*
 * Maps the specs object of an array type; getSpecs returns null when specs is absent, and size
 * stays 0 when it is omitted.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.model;

/**
 * 物模型中 SingleBindList 输出参数的数据类型（数组）：specs.size 为按键个数。
 */
public class SinglBind {

    private Specs specs;

    public Specs getSpecs() {
        return specs;
    }

    public static class Specs {
        private int size;

        public int getSize() {
            return size;
        }
    }
}

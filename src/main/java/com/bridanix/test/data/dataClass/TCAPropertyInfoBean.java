/*
 * Holds one name and identifier pair as a mutable value with plain getters and setters and no
 * checks.
 */
package com.bridanix.test.data.dataClass;

/**
 * 设备的一项简化能力（simplifyAbilityDTOs 的一项）：显示名称和物模型标识符。
 */
public class TCAPropertyInfoBean {

    private String name;
    private String identifier;

    /**
     * Leaves both fields null until the setters run.
     */
    public TCAPropertyInfoBean() {
    }

    public TCAPropertyInfoBean(String name, String identifier) {
        this.name = name;
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}

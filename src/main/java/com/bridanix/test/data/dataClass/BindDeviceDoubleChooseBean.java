/*
 * Only choose has a setter, so a row's selection can be toggled in place while its name and
 * identify stay as given to the constructor.
 */
package com.bridanix.test.data.dataClass;

/**
 * 选择列表的一行：显示名称、物模型标识符和是否选中。
 */
public class BindDeviceDoubleChooseBean {

    private String name;
    private String identify;
    private boolean choose;

    public BindDeviceDoubleChooseBean(String name, String identify, boolean choose) {
        this.name = name;
        this.identify = identify;
        this.choose = choose;
    }

    public String getName() {
        return name;
    }

    public String getIdentify() {
        return identify;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

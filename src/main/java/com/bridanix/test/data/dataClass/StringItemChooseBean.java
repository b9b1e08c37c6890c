/*
 * Only choose has a setter, so a row's selection can change while its text stays as constructed.
 */
package com.bridanix.test.data.dataClass;

/**
 * 选择列表的一行：文字和是否选中。
 */
public class StringItemChooseBean {

    private String name;
    private boolean choose;

    public StringItemChooseBean(String name, boolean choose) {
        this.name = name;
        this.choose = choose;
    }

    public String getName() {
        return name;
    }

    public boolean getChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}

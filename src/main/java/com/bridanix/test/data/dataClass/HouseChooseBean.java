package com.bridanix.test.data.dataClass;

/**
 * Pairs a house with a selection flag. The no-arg constructor leaves choose as a null Boolean, and
 * unboxing it throws.
 */
public class HouseChooseBean {

    public HouseChooseBean(){

    }

    public HouseChooseBean(HouseInfoBean infoBean , Boolean choose){
        this.choose=choose;
        this.infoBean=infoBean;
    }

    private HouseInfoBean infoBean;

    private Boolean choose;

    public HouseInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(HouseInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public Boolean getChoose() {
        return choose;
    }

    public void setChoose(Boolean choose) {
        this.choose = choose;
    }
}

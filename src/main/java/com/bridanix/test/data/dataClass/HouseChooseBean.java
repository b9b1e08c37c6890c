/*
 * Pairs a HouseClass item with a Boolean choose flag.
 */
package com.bridanix.test.data.dataClass;

public class HouseChooseBean {

    public HouseChooseBean(){

    }

    public HouseChooseBean(HouseClass infoBean , Boolean choose){
        this.choose=choose;
        this.infoBean=infoBean;
    }

    private HouseClass infoBean;

    /**
     * This is a Boolean object, so it is null after the no-argument constructor, and unboxing that
     * null into a boolean throws NullPointerException.
     */
    private Boolean choose;

    public HouseClass getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(HouseClass infoBean) {
        this.infoBean = infoBean;
    }

    public Boolean getChoose() {
        return choose;
    }

    public void setChoose(Boolean choose) {
        this.choose = choose;
    }
}

/*
 * Serializable record that links a target, given by DestMac and PropertyName, to an int Value,
 * with an attached SceneInfoBean and a display name. Every field is plain get/set with no checks.
 */
package com.bridanix.test.data.dataClass;

import java.io.Serializable;

public class SceneDeviceBindBean implements Serializable {

    private String DestMac;

    private String PropertyName;

    /**
     * This is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int Value;

    /**
     * SceneInfoBean is Serializable, so serializing this bean writes the nested scene as well.
     */
    private SceneInfoBean sceneBean;

    private String showName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public SceneInfoBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneInfoBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public String getDestMac() {
        return DestMac;
    }

    public void setDestMac(String destMac) {
        DestMac = destMac;
    }

    public String getPropertyName() {
        return PropertyName;
    }

    public void setPropertyName(String propertyName) {
        PropertyName = propertyName;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        Value = value;
    }
}

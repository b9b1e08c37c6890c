/*
 * Pairs a scene with a chosen flag for one row of the scene-binding list; ChooseBindSceneAdapter
 * reads both and unboxes the flag, so it must be set non-null before a row is drawn.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind;

import com.bridanix.test.data.dataClass.SceneInfoBean;

public class BindSceneChooseBean {
    private SceneInfoBean bean;
    private Boolean isChoose;

    public BindSceneChooseBean() {
    }

    public BindSceneChooseBean(SceneInfoBean bean, Boolean isChoose) {
        this.bean = bean;
        this.isChoose = isChoose;
    }

    public SceneInfoBean getBean() {
        return bean;
    }

    public void setBean(SceneInfoBean bean) {
        this.bean = bean;
    }

    public Boolean getChoose() {
        return isChoose;
    }

    public void setChoose(Boolean choose) {
        isChoose = choose;
    }
}

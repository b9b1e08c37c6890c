/*
 * Serializable description of a scene: its id, type, name, icon, target, disable flag, an untyped
 * sceneJson payload and a list of IotScenesBean children. The four constructors fill subsets of
 * name, sceneId and disable. Every other field keeps its default until a setter runs.
 */
package com.bridanix.test.data.dataClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SceneInfoBean implements Serializable {

    public SceneInfoBean() {

    }

    /**
     * Stores an empty sceneId rather than null, so getSceneId returns a non-null value for beans
     * built this way.
     */
    public SceneInfoBean(String name) {
        this.name = name;
        this.sceneId = "";
    }

    public SceneInfoBean(String name, String sceneId) {
        this.name = name;
        this.sceneId = sceneId;
    }

    public SceneInfoBean(String name, String sceneId, int disable) {
        this.name = name;
        this.sceneId = sceneId;
        this.disable = disable;
    }

    private String sceneId;
    private int type;
    private String name;
    private String icon;
    private Object sceneJson;
    private String target;
    private int disable;
    private ArrayList<IotScenesBean> children;


    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Unboxes into the int field, so passing null throws NullPointerException.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Object getSceneJson() {
        return sceneJson;
    }

    public void setSceneJson(Object sceneJson) {
        this.sceneJson = sceneJson;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getDisable() {
        return disable;
    }

    public void setDisable(int disable) {
        this.disable = disable;
    }

    /**
     * Returns the stored ArrayList itself, not a copy, so changes made through the returned List
     * change this bean. The result is null until setChildren runs.
     */
    public List<IotScenesBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<IotScenesBean> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // children prints through ArrayList.toString, which calls IotScenesBean.toString for each
        // element, or as null when unset.
        return "SceneInfoBean{" +
                "sceneId='" + sceneId + '\'' +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", sceneJson=" + sceneJson +
                ", target='" + target + '\'' +
                ", disable=" + disable +
                ", children=" + children +
                '}';
    }
}

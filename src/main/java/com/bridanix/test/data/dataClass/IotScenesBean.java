/*
 * Serializable holder for one scene entry: two String identifiers, an untyped sceneJson payload,
 * and a toString for display.
 */
package com.bridanix.test.data.dataClass;

import java.io.Serializable;

public class IotScenesBean implements Serializable {

    private String iotDeviceScenesId;
    private String iotId;
    /**
     * This is typed as Object, so Java serialization of the bean fails with
     * NotSerializableException unless the stored value is null or serializable.
     */
    private Object sceneJson;

    public String getIotDeviceScenesId() {
        return iotDeviceScenesId;
    }

    public void setIotDeviceScenesId(String iotDeviceScenesId) {
        this.iotDeviceScenesId = iotDeviceScenesId;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }

    public Object getSceneJson() {
        return sceneJson;
    }

    public void setSceneJson(Object sceneJson) {
        this.sceneJson = sceneJson;
    }

    @Override
    public String toString() {
        // A null string prints inside the quotes, for example iotId='null'.
        return "IotScenesBean{" +
                "iotDeviceScenesId='" + iotDeviceScenesId + '\'' +
                ", iotId='" + iotId + '\'' +
                ", sceneJson=" + sceneJson +
                '}';
    }
}

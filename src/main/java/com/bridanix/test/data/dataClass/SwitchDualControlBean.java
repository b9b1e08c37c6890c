/*
 * Mutable holder that ties a SceneInfoBean and an identifier to a remote device name and an int
 * RemoteEp.
 */
package com.bridanix.test.data.dataClass;

public class SwitchDualControlBean {

    private SceneInfoBean sceneBean;

    private String identifier;

    private String RemoteDeviceName;

    /**
     * This is a primitive int, so it reads 0 after the no-argument constructor.
     */
    private int RemoteEp;

    public SceneInfoBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SceneInfoBean sceneBean) {
        this.sceneBean = sceneBean;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public SwitchDualControlBean() {

    }

    /**
     * Sets only the remote pair; sceneBean and identifier stay null until their setters run.
     */
    public SwitchDualControlBean(String remoteDeviceName, int remoteEp) {
        RemoteDeviceName = remoteDeviceName;
        RemoteEp = remoteEp;
    }

    public String getRemoteDeviceName() {
        return RemoteDeviceName;
    }

    public void setRemoteDeviceName(String remoteDeviceName) {
        RemoteDeviceName = remoteDeviceName;
    }

    public int getRemoteEp() {
        return RemoteEp;
    }

    public void setRemoteEp(int remoteEp) {
        RemoteEp = remoteEp;
    }
}

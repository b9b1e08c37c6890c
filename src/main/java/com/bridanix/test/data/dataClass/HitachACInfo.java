/*
 * Holds one air-conditioner state record as plain mutable fields with a getter and setter for
 * each. No method checks or converts values, so whatever codes a caller stores come back
 * unchanged. Most state fields are int codes, while the measured temperature is a float and the
 * room reference is a String.
 */
package com.bridanix.test.data.dataClass;

public class HitachACInfo {

    /**
     * The nine-argument constructor does not set this, so it stays 0 until setID is called.
     */
    private int ID;
    private int OnOff;
    private int Mode;
    private int FanSpeed;
    private int SetTemperature;
    private int FanDirection;
    private int ErrorCode;
    /**
     * This is a float, unlike the int SetTemperature, so a reading such as 23.5 keeps its
     * fraction.
     */
    private float CurrentTemperature;
    private String RoomId;
    private int Online;

    public HitachACInfo(){

    }

    /**
     * Copies each argument into the matching field in order; ID keeps its default.
     */
    public HitachACInfo(int onOff, int mode, int fanSpeed, int setTemperature, int fanDirection, int errorCode, float currentTemperature, String roomId, int online) {
        OnOff = onOff;
        Mode = mode;
        FanSpeed = fanSpeed;
        SetTemperature = setTemperature;
        FanDirection = fanDirection;
        ErrorCode = errorCode;
        CurrentTemperature = currentTemperature;
        RoomId = roomId;
        Online = online;
    }

    public int getOnOff() {
        return OnOff;
    }

    public void setOnOff(int onOff) {
        OnOff = onOff;
    }

    public int getMode() {
        return Mode;
    }

    public void setMode(int mode) {
        Mode = mode;
    }

    public int getFanSpeed() {
        return FanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        FanSpeed = fanSpeed;
    }

    public int getSetTemperature() {
        return SetTemperature;
    }

    public void setSetTemperature(int setTemperature) {
        SetTemperature = setTemperature;
    }

    public int getFanDirection() {
        return FanDirection;
    }

    public void setFanDirection(int fanDirection) {
        FanDirection = fanDirection;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public float getCurrentTemperature() {
        return CurrentTemperature;
    }

    public void setCurrentTemperature(float currentTemperature) {
        CurrentTemperature = currentTemperature;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public int getOnline() {
        return Online;
    }

    public void setOnline(int online) {
        Online = online;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}

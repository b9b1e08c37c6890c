/*
 * Plain data holder with an Enable flag, an OnOff value, a Repeat string, an ID and a Time string,
 * each with a getter and setter.
 */
package com.bridanix.test.component;

public class AmeliaOutletTimerDataBean {

    /**
     * Enable starts at 1, while the other int fields start at 0 and the strings start at null.
     */
    private int Enable=1;
    private int OnOff;
    private String Repeat;
    private int ID;
    private String Time;

    public int getOnOff() {
        return OnOff;
    }

    public void setOnOff(int OnOff) {
        this.OnOff = OnOff;
    }

    public String getRepeat() {
        return Repeat;
    }

    public void setRepeat(String Repeat) {
        this.Repeat = Repeat;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getEnable() {
        return Enable;
    }

    public void setEnable(int enable) {
        Enable = enable;
    }
}

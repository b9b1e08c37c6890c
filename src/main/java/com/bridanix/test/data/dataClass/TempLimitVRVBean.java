/*
 * Holds a pair of integer cooling limits and a pair of heating limits, with plain accessors.
 */
package com.bridanix.test.data.dataClass;

public class TempLimitVRVBean {

    public TempLimitVRVBean() {

    }

    /**
     * The arguments go in the order cool min, cool max, heat min, heat max. Values are stored as
     * given, with no check that each min is at most its max.
     */
    public TempLimitVRVBean(int coolMin, int coolMax, int heatMin, int heatMax) {
        CoolMin = coolMin;
        CoolMax = coolMax;
        HeatMin = heatMin;
        HeatMax = heatMax;
    }

    private int CoolMin, CoolMax;
    private int HeatMin, HeatMax;

    public int getCoolMin() {
        return CoolMin;
    }

    public void setCoolMin(int coolMin) {
        CoolMin = coolMin;
    }

    public int getCoolMax() {
        return CoolMax;
    }

    public void setCoolMax(int coolMax) {
        CoolMax = coolMax;
    }

    public int getHeatMin() {
        return HeatMin;
    }

    public void setHeatMin(int heatMin) {
        HeatMin = heatMin;
    }

    public int getHeatMax() {
        return HeatMax;
    }

    public void setHeatMax(int heatMax) {
        HeatMax = heatMax;
    }
}

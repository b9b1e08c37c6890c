package com.bridanix.test.component;

import android.content.Context;
import android.util.AttributeSet;

import com.shawnlin.numberpicker.NumberPicker;

/**
 * Wheel picker whose positions stand for steps: position n shows n * step, in whole numbers for the
 * "int" step type and in decimals for "double". Displayed values, when set, are shown instead.
 */
public class MyNumberPicker extends NumberPicker {
    private String stepType = "int";
    private double steps = 1;
    private int intSteps = 1;

    public MyNumberPicker(Context context) {
        super(context);
        init();
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFormatter(value -> "double".equals(stepType)
                ? String.valueOf(value * steps) : String.valueOf(value * intSteps));
    }

    public void setStepType(String stepType) {
        this.stepType = stepType;
    }

    public void setSteps(double steps) {
        this.steps = steps;
    }

    public void setIntSteps(int intSteps) {
        this.intSteps = intSteps;
    }
}

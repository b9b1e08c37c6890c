/*
 * Bottom-anchored dialog where the user picks a delay in half-hour steps from a single wheel, and
 * which turns that pick into a command string and a clock-time preview. initData sets a 30-minute
 * default command and preview, then builds the wheel. The wheel's change listener recomputes the
 * command and preview from the selected index. The power flag chooses between switch-off (power ==
 * 1) and switch-on wording and command segment, and button clicks go to an optional
 * OnBtnClickListener.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.mine.setting.changePassword.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimerSetDialog extends BaseDialog {

    private TextView tv_cancel;
    private TextView tv_confirm;
    private MyNumberPicker np_sex_choose;
    private TextView tv_power_show;
    private TextView tv_time_show;
    private String unit = "";
    private Context context;
    private int power = 0;
    /**
     * Command in the form PowerSwitch-<a>-<b>-<seconds>-<millis at build time>, with 1-0 when
     * power is 1 and 0-1 otherwise.
     */
    private String setTimer = "";
    private String powerString = "";
    private String showPowerString = "";

    private OnBtnClickListener listener;

    public TimerSetDialog(Context context, int power) {
        super(context);
        this.context = context;
        this.power = power;
        // initData reads and writes the views that init() binds, so those views must already be
        // bound when this constructor body runs.
        initData();
    }

    @Override
    protected int getContentId() {
        return R.layout.timer_set_layout;
    }

    @Override
    protected void init() {
        setDialogGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.dialog_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        np_sex_choose = (MyNumberPicker) findViewById(R.id.np_sex_choose);
        tv_power_show = findViewById(R.id.tv_power_show);
        tv_time_show = findViewById(R.id.tv_time_show);
    }


    public void initData() {
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        // Default delay of 30 minutes, 1800 seconds, which is the same duration as wheel index 0,
        // so the initial command matches the first label.
        int timerRes = Double.valueOf(Math.ceil(30*60)).intValue();
        Date date1 = new Date(System.currentTimeMillis() + (timerRes * 1000));
        if (power == 1) {
            setTimer = "PowerSwitch-1-0-" + timerRes + "-" + System.currentTimeMillis();
            powerString = context.getString(R.string.device_state_close);
            tv_power_show.setText(String.format(context.getString(R.string.device_timer_power), context.getString(R.string.device_state_close)));
        } else {
            setTimer = "PowerSwitch-0-1-" + timerRes + "-" + System.currentTimeMillis();
            powerString = context.getString(R.string.device_state_start);
            tv_power_show.setText(String.format(context.getString(R.string.device_timer_power), context.getString(R.string.device_state_start)));
        }
        tv_time_show.setText(String.format(context.getString(R.string.device_timer), sd.format(date1), powerString));
        showPowerString = String.format(context.getString(R.string.device_indoor_temperature_timer), "0.5", powerString);
        // Wheel covers 0 to 24 hours in 0.5-hour steps.
        initWheel(0, 24, 0.5, 0);
        tv_cancel.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(v);
        });
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(v);
        });
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void initWheel(int min, int max, double steps, int defaultVAl) {
        // steps is a double here, so the division is not truncated: 24 / 0.5 = 48 labels.
        double size = (max - min) / (steps);
        size = Math.ceil(size);
        int timesSize = new Double(size).intValue();
        String[] value = new String[timesSize];
        for (int i = 0; i < value.length; i++) {
            // Because of i + 1, labels start one step above min, and the sum is a double, so the
            // 48 labels read 0.5, 1.0, ... 24.0 followed by unit; index i means i + 1 half-hours.
            value[i] = (min + (steps * (i + 1))) + unit;
        }
        np_sex_choose.setMinValue(0);
        np_sex_choose.setMaxValue(timesSize - 1);
        np_sex_choose.setStepType("double");
        np_sex_choose.setDisplayedValues(value);
        // defaultVAl is an index; 0 selects the 0.5 label.
        np_sex_choose.setValue(defaultVAl);
        np_sex_choose.setSteps(0.5);
        np_sex_choose.setWheelItemCount(5);
        np_sex_choose.setWrapSelectorWheel(false);
        np_sex_choose.setOnValueChangedListener((picker, oldVal, newVal) -> {
            SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
            // Index to duration is newVal + 1 half-hours, times 30 minutes, times 60 seconds.
            // Index 3 gives 4 half-hours, 120 minutes and 7200 seconds. Index 47 gives 86400
            // seconds, whose 86,400,000 ms offset still fits in an int.
            int times = newVal + 1;
            int timesTemp = times * 30;
            int timerRes = timesTemp * 60;
            Date date = new Date(System.currentTimeMillis() + Double.valueOf(Math.ceil(timerRes * 1000)).intValue());
            if (power == 1) {
                setTimer = "PowerSwitch-1-0-" + Double.valueOf(Math.ceil(timerRes)).intValue() + "-" + System.currentTimeMillis();
            } else {
                setTimer = "PowerSwitch-0-1-" + Double.valueOf(Math.ceil(timerRes)).intValue() + "-" + System.currentTimeMillis();
            }
            // The hour figure is times * 0.5, so index 3 yields 2.0.
            showPowerString = String.format(context.getString(R.string.device_indoor_temperature_timer), String.valueOf(times * 0.5), powerString);
            Date date1 = new Date(System.currentTimeMillis());
            String result = context.getString(R.string.device_timer_tomorrow);
            // Same-day wording is used only when the target's local hour and minute are later than
            // now; a 24-hour pick lands on the same hour and minute, so it reads as tomorrow.
            if (date.getHours() > date1.getHours() || (date.getHours() == date1.getHours() && date.getMinutes() > date1.getMinutes())) {
                result = context.getString(R.string.device_timer);
            }
            tv_time_show.setText(String.format(result, sd.format(date), powerString));
        });
    }

    public String getChooseValue() {
        // Returns the stored string without rebuilding it, so its timestamp comes from initData or
        // the last wheel change.
        return setTimer;
    }

    public String getChooseValueShow() {
        return tv_time_show.getText().toString();
    }

    public TimerSetDialog setOnBtnClickListener(OnBtnClickListener listener) {
        // Returning this lets the call be chained after construction; a null listener makes both
        // buttons do nothing.
        this.listener = listener;
        return this;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    public interface OnBtnClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
}

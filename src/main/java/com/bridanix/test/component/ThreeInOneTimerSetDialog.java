/*
 * Bottom-anchored dialog where the user picks a delay from an hour wheel and a half-hour wheel,
 * and which turns that pick into a command string and a clock-time preview. initData sets a
 * 30-minute default and builds both wheels. Each wheel's change listener stores its index in
 * timer1 or timer2 and calls setBothTimer, which rebuilds setTimer and the preview text from both
 * indices together. The power flag decides whether the command and labels describe switching off
 * (power == 1) or on, and type is embedded in the command. Button clicks go to an optional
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

public class ThreeInOneTimerSetDialog extends BaseDialog {

    private TextView tv_cancel;
    private TextView tv_confirm;
    private MyNumberPicker np_sex_choose;
    private MyNumberPicker np_sex_choose2;
    private TextView tv_power_show;
    private TextView tv_time_show;
    private String unit = "";
    private Context context;
    /**
     * 1 means the timer switches the device off, and any other value means it switches on; this
     * picks the 1-0 or 0-1 command segment and the state wording.
     */
    private int power = 0;
    private int type = 0;
    /**
     * Command in the form PowerSwitch_<type>-<a>-<b>-<seconds>-<millis at build time>; e.g. type
     * 2, power 1 and a 90-minute delay give PowerSwitch_2-1-0-5400-<millis>.
     */
    private String setTimer = "";
    private String powerString = "";
    private String showPowerString = "";

    /**
     * Selected indices of the hour wheel (0 to 23) and the half-hour wheel (0 for 00, 1 for 30);
     * only the change listeners write them, so both stay 0 until the user moves a wheel.
     */
    private int timer1 = 0, timer2 = 0;
    private OnBtnClickListener listener;

    public ThreeInOneTimerSetDialog(Context context, int power,int type) {
        super(context);
        this.context = context;
        this.power = power;
        this.type = type;
        // initData reads and writes the views that init() binds, so those views must already be
        // bound when this constructor body runs.
        initData();
    }

    @Override
    protected int getContentId() {
        return R.layout.timer_set_new_layout;
    }

    @Override
    protected void init() {
        setDialogGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.dialog_bottom);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        np_sex_choose = findViewById(R.id.np_sex_choose);
        np_sex_choose2 = findViewById(R.id.np_sex_choose2);
        tv_power_show = findViewById(R.id.tv_power_show);
        tv_time_show = findViewById(R.id.tv_time_show);
    }


    public void initData() {
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        // Default delay of 30 minutes in seconds, 30 * 60 = 1800; date1 is now plus 1800 * 1000
        // ms.
        int timerRes = Double.valueOf(Math.ceil(30*60)).intValue();
        Date date1 = new Date(System.currentTimeMillis() + (timerRes * 1000));
        if (power == 1) {
            setTimer = "PowerSwitch_"+type+"-1-0-" + timerRes + "-" + System.currentTimeMillis();
            powerString = context.getString(R.string.device_state_close);
            tv_power_show.setText(String.format(context.getString(R.string.device_timer_power), context.getString(R.string.device_state_close)));
        } else {
            setTimer = "PowerSwitch_"+type+"-0-1-" + timerRes + "-" + System.currentTimeMillis();
            powerString = context.getString(R.string.device_state_start);
            tv_power_show.setText(String.format(context.getString(R.string.device_timer_power), context.getString(R.string.device_state_start)));
        }
        tv_time_show.setText(String.format(context.getString(R.string.device_timer), sd.format(date1), powerString));
        showPowerString = String.format(context.getString(R.string.device_indoor_temperature_timer), "0.5", powerString);
        // Hour wheel gets 24 entries, 0 to 23; the half-hour wheel gets (30 - 0) / 30 + 1 = 2
        // entries, labelled 00 and 30.
        initWheel(0, 24, 1, 0);
        initWheel2(0, 30,30, 0);
        // Clicks are dropped while no listener is set; cancel maps to onLeftClick and confirm to
        // onRightClick.
        tv_cancel.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(v);
        });
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(v);
        });
    }

    /**
     * The unit is read only while initWheel builds labels, and initWheel already runs from the
     * constructor, so a later call does not change the labels already shown.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void initWheel(int min, int max, int steps, int defaultVAl) {
        // (max - min) / steps is integer division, so any remainder is dropped before Math.ceil;
        // for 0, 24, 1 this gives 24 labels, 0 to 23 each followed by unit, and a picker range of
        // 0 to 23.
        double size = (max - min) / steps;
        size = Math.ceil(size);
        int timesSize = new Double(size).intValue();
        String[] value = new String[timesSize];
        for (int i = 0; i < timesSize; i++) {
            value[i] = (min + (i * steps)) + unit;
        }
        np_sex_choose.setMinValue(0);
        np_sex_choose.setMaxValue(timesSize - 1);
        np_sex_choose.setStepType("int");
        np_sex_choose.setDisplayedValues(value);
        // defaultVAl is an index into the labels, not an hour value.
        np_sex_choose.setValue(defaultVAl);
        np_sex_choose.setIntSteps(1);
        np_sex_choose.setWheelItemCount(5);
        np_sex_choose.setWrapSelectorWheel(false);
        // The index, not the label, is stored; setBothTimer turns it into minutes.
        np_sex_choose.setOnValueChangedListener((picker, oldVal, newVal) -> {
            timer1 = newVal;
            setBothTimer();
        });
    }
    public void initWheel2(int min, int max, int steps, int defaultVAl) {
        // The int division runs before the +1: (30 - 0) / 30 + 1 = 2, which matches the two fixed
        // labels; steps is used only for this count.
        double size = (max - min) / steps+1;
        size = Math.ceil(size);
        int timesSize = new Double(size).intValue();
        String[] value = {"00","30"};
        np_sex_choose2.setMinValue(0);
        np_sex_choose2.setMaxValue(timesSize - 1);
        np_sex_choose2.setStepType("int");
        np_sex_choose2.setDisplayedValues(value);
        np_sex_choose2.setValue(defaultVAl);
        np_sex_choose2.setIntSteps(1);
        np_sex_choose2.setWheelItemCount(5);
        np_sex_choose2.setWrapSelectorWheel(false);
        np_sex_choose2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            timer2 = newVal;
            setBothTimer();
        });
    }

    /**
     * Minutes are timer1 * 60 + timer2 * 30 and seconds are that times 60; e.g. indices 2 and 1
     * give 150 minutes and 9000 seconds. The largest pick, 23 and 1, gives an offset of 84,600,000
     * ms, which still fits the int used here.
     */
    private void setBothTimer() {
        SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
        int timesTemp = timer1*60 + timer2*30;
        int timerRes = timesTemp * 60;
        Date date = new Date(System.currentTimeMillis() + Double.valueOf(Math.ceil(timerRes * 1000)).intValue());
        if (power == 1) {
            setTimer = "PowerSwitch_"+type+"-1-0-" + Double.valueOf(Math.ceil(timerRes)).intValue() + "-" + System.currentTimeMillis();
        } else {
            setTimer = "PowerSwitch_"+type+"-0-1-" + Double.valueOf(Math.ceil(timerRes)).intValue() + "-" + System.currentTimeMillis();
        }
        showPowerString = String.format(context.getString(R.string.device_indoor_temperature_timer), String.valueOf(timesTemp), powerString);
        Date date1 = new Date(System.currentTimeMillis());
        String result = context.getString(R.string.device_timer_tomorrow);
        // The target counts as today only if its local hour and minute are later than now. For
        // example, at 22:00 a 150-minute delay lands on 00:30, and hour 0 is not above 22, so the
        // tomorrow wording is used. A zero delay gives the same hour and minute, so it also reads
        // as tomorrow.
        if (date.getHours() > date1.getHours() || (date.getHours() == date1.getHours() && date.getMinutes() > date1.getMinutes())) {
            result = context.getString(R.string.device_timer);
        }
        tv_time_show.setText(String.format(result, sd.format(date), powerString));
    }

    /**
     * setBothTimer runs first, so the returned string is rebuilt from the current wheel indices
     * with a fresh timestamp, replacing the one initData set; with untouched wheels the seconds
     * segment is 0.
     */
    public String getChooseValue() {
        setBothTimer();
        return setTimer;
    }
    /**
     * Sum of the two wheel indices, not a duration; e.g. indices 2 and 1 return 3.
     */
    public int getTimerValue() {
        return timer1+timer2;
    }

    /**
     * Returns the preview text currently shown, either the initData default or the last
     * setBothTimer result.
     */
    public String getChooseValueShow() {
        return tv_time_show.getText().toString();
    }

    public ThreeInOneTimerSetDialog setOnBtnClickListener(OnBtnClickListener listener) {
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

/*
 * Bottom-aligned dialog holding a number picker with cancel and confirm buttons. Callers set the
 * unit and visible item count, then call one of the three init methods. Each init method builds
 * the display labels, sets up the picker and wires the buttons to the stored listener through
 * initData, so the buttons do nothing before an init call. The integer wheel keeps its min and
 * step so that getChooseValue can turn the picker's position back into a value.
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

public class NumberPickChooseDialog extends BaseDialog{

    private TextView tv_cancel;
    private TextView tv_confirm;
    private MyNumberPicker np_sex_choose;
    private Context context;
    private OnBtnClickListener listener;
    /**
     * Appended to every label, so it must be set before the init call that builds them.
     */
    private String unit="";
    /**
     * Visible row count passed to the picker on each init call; later changes need another init
     * call.
     */
    private int itemCount=5;
    private int wheelMin=0;
    private int wheelStep=1;
    public NumberPickChooseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void init() {
        // Runs when the base dialog sets up its content; the picker and buttons are looked up from
        // the layout named in getContentId.
        setDialogGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.dialog_bottom);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        np_sex_choose=findViewById(R.id.np_sex_choose);
    }

    /**
     * Handlers read listener at click time, so setOnBtnClickListener may be called before or after
     * this.
     */
    public void initData() {
        tv_cancel.setOnClickListener(view -> {
            if (listener != null)
                listener.onLeftClick(view);
        });
        tv_confirm.setOnClickListener(view -> {
            if (listener != null)
                listener.onRightClick(view);
        });

    }
    public void setUnit(String unit){
        this.unit=unit;
    }

    /**
     * 设置轮盘显示的个数
     */
    public void setWheelItemCount(int itemCount) {
        this.itemCount=itemCount;
    }

    /**
     * 设置轮盘值
     */
    public void initWheel(int min, int max, int step, int value){
        // Label count is (max-min)/step+1 with integer division. Example: min 16, max 30, step 2
        // gives 8 labels, 16 to 30; a leftover range below one step gets no label.
        String[] str = new String[ (max-min) / step+1];
        for (int i = 0; i < str.length; i++) {
            str[i] = String.valueOf(min + i * step)+unit;
        }
        // One position per label; getChooseValue turns the position back into min + position * step.
        wheelMin = min;
        wheelStep = step;
        np_sex_choose.setMinValue(0);
        np_sex_choose.setMaxValue(str.length - 1);
        np_sex_choose.setDisplayedValues(str);
        // Integer division snaps value down to a position. Example: value 21, min 16, step 2 gives
        // position 2, shown as 20.
        np_sex_choose.setValue((value - min) / step);
        np_sex_choose.setWheelItemCount(itemCount);
        // Wrapping is off, so scrolling stops at the first and last labels.
        np_sex_choose.setWrapSelectorWheel(false);
        initData();

    }

    public void initWheelStringAir(int min, int max, int step, int value){
        // The labels are four fixed strings instead of numbers built from the range, and the
        // picker value is set directly with no position conversion.
        String[] str = new String[4];
        str[0] = context.getString(R.string.device_back_light_off);
        str[1] = context.getString(R.string.device_back_light_low);
        str[2] = context.getString(R.string.device_back_light_mid);
        str[3] = context.getString(R.string.device_back_light_high);
        np_sex_choose.setMinValue(min);
        np_sex_choose.setMaxValue(max);
        np_sex_choose.setDisplayedValues(str);
        np_sex_choose.setValue(value);
        np_sex_choose.setWheelItemCount(itemCount);
        np_sex_choose.setWrapSelectorWheel(false);
        initData();
    }

    public void initDoubleWheel(int min, int max, Double step, Double value){
        // Example: min 16, max 30, step 0.5 gives (int)(28.0)+1 = 29 labels, 16.0 through 30.0.
        String[] str = new String[  (int)((max-min)/step)+1];
        for (int i = 0; i < str.length; i++) {
            // Rounding to one decimal hides binary error. Example: 0.1 * 3 gives
            // 0.30000000000000004, which becomes 0.3.
            double roundedValue = Math.round((min + (double) i * step) * 10) / 10.0; // 四舍五入保留一位小数
            str[i] = roundedValue + unit;


        }
        // The picker is told the step type and size as well as the labels; positions still run
        // from 0 to the label count minus 1.
        np_sex_choose.setStepType("double");
        np_sex_choose.setSteps(step);
        np_sex_choose.setMinValue(0);
        np_sex_choose.setMaxValue(str.length-1);
        np_sex_choose.setDisplayedValues(str);
        // Rounds to the nearest position. Example: value 22.5, min 16, step 0.5 gives position 13.
        int pos=(int) Math.round((value-min)/step) ;
        np_sex_choose.setValue(pos);
        np_sex_choose.setWheelItemCount(itemCount);
        np_sex_choose.setWrapSelectorWheel(false);
        initData();

    }


    /**
     * Uses wheelMin and wheelStep, which only initWheel sets. Example: min 16, step 2, position 3
     * returns 22.
     */
    public int getChooseValue(){
        return  wheelMin + np_sex_choose.getValue() * wheelStep;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public NumberPickChooseDialog setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    protected int getContentId() {
        return R.layout.choose_double_value_layout;
    }

    /**
     * Left maps to the cancel view and right to the confirm view.
     */
    public interface OnBtnClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);
    }
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }
}

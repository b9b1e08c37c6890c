/*
 * A dialog anchored to the bottom of the screen that shows a wheel of strings and reports cancel
 * and confirm taps to a listener. setDialogData depends on the views that init looks up. It loads
 * the array and wires the buttons. Wheel values are 1-based positions in the array, and
 * getChooseValue maps them back to the string. initWheel instead fills the wheel with a stepped
 * numeric range.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.mine.setting.changePassword.BaseDialog;
import com.shawnlin.numberpicker.NumberPicker;

public class StringPickChooseDialog extends BaseDialog {

    private NumberPicker np_sex_choose;
    private RelativeLayout rlLayout;
    private TextView tv_cancel, tv_confirm;

    private Context context;

    private String[] npValueArray;
    private Integer npValue;
    private OnBtnClickListener listener;


    public StringPickChooseDialog(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * npValue is a 1-based position, so passing 2 selects npValueArray[1].
     */
    public void setDialogData(String[] npValueArray, Integer npValue) {
        this.npValueArray = npValueArray;
        this.npValue = npValue;

        initData();
    }


    @Override
    protected int getContentId() {
        return R.layout.mine_choose_sex_layout;
    }

    @Override
    protected void init() {

        setDialogGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.dialog_bottom);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        np_sex_choose = findViewById(R.id.np_sex_choose);


    }




    public void initData() {


        np_sex_choose.setMinValue(1);
        np_sex_choose.setMaxValue(npValueArray.length);
        np_sex_choose.setDisplayedValues(npValueArray);
        np_sex_choose.setValue(npValue);

        np_sex_choose.setWrapSelectorWheel(false);
        np_sex_choose.setWheelItemCount(3);


        tv_cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick(v);
            }
        });

        tv_confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick(v);
            }
        });
    }


    public void setWheelItemCount(int items) {

        np_sex_choose.setWheelItemCount(items);
    }

    public void initWheel(int min, int max, int interval, int val) {

        // The entry count is the number of steps plus one: min 10, max 20 and interval 5 give
        // 10/5+1 = 3 entries, "10", "15" and "20".
        String[] arrays = new String[((max - min) / interval + 1)];

        for (int i = 0; i < arrays.length; i++) {
            arrays[i] = String.valueOf(i * interval + min);
        }

        np_sex_choose.setMinValue(min);
        np_sex_choose.setMaxValue(min + arrays.length - 1);
        np_sex_choose.setDisplayedValues(arrays);
        // This maps val onto its step, so with the range above, val 15 gives 10 + 5/5 = 11, the
        // second entry, showing "15".
        np_sex_choose.setValue(min + (val - min) / interval);


        np_sex_choose.setWrapSelectorWheel(false);

    }


    public String getChooseValue() {
        int index = np_sex_choose.getValue();
        // The 1 is subtracted because initData numbers the wheel from 1.
        return npValueArray[index - 1];
    }


    /**
     * This returns the dialog so calls can be chained.
     */
    public StringPickChooseDialog setOnBtnClickListener(OnBtnClickListener listener) {
        this.listener = listener;
        return this;

    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    /**
     * onLeftClick fires from the cancel view and onRightClick from the confirm view.
     */
    public interface OnBtnClickListener {

        void onLeftClick(View v);

        void onRightClick(View v);
    }

}

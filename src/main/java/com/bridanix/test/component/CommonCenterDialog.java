/*
 * Dialog on BaseDialog that inflates a centered layout and lets callers place any view into its
 * content frame.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.mine.setting.changePassword.BaseDialog;

public class CommonCenterDialog extends BaseDialog {
    protected FrameLayout contentLayout;

    public CommonCenterDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_common_center_layout;
    }

    @Override
    protected void init() {
        contentLayout = findViewById(R.id.fl_dialog_content);
    }

    public CommonCenterDialog setCenterView(View view) {
        // Relies on init having set contentLayout; each call appends another child instead of
        // replacing the previous one.
        contentLayout.addView(view);
        return this;
    }


}

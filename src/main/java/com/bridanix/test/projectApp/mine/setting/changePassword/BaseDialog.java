package com.bridanix.test.projectApp.mine.setting.changePassword;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Base of the app's dialogs: the constructor sets the layout of getContentId() and then runs
 * init(), so a subclass's views are found before its own constructor body goes on.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentId());
        init();
    }

    protected abstract @LayoutRes int getContentId();

    protected abstract void init();

    /**
     * Places the window, e.g. Gravity.BOTTOM for a bottom sheet spanning the screen width.
     */
    protected void setDialogGravity(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected void setAnimStyle(@StyleRes int styleRes) {
        getWindow().setWindowAnimations(styleRes);
    }
}

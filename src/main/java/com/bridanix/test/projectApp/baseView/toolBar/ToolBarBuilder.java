/*
 * Inflates the widget_toolbar layout without attaching it, keeps references to its title, left and
 * right text, icon and side layout views, and offers fluent setters that each change one of them
 * and return the builder for chaining. Callers configure it through these setters and then add
 * getToolbar() to a parent themselves. Setting text or an icon resource also makes that view
 * visible, so content shows without a separate visibility call.
 */
package com.bridanix.test.projectApp.baseView.toolBar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bridanix.test.R;

public class ToolBarBuilder {

    private Context context;

    private Toolbar toolbar;

    private TextView title;
    private TextView leftTv;
    private TextView RightTv;

    /**
     * Side layouts, held apart from the text and icon views, each with their own visibility and
     * click setters.
     */
    private View leftLayout;
    private View rightLayout;
    private View leftIcon;
    private View rightIcon;

    public ToolBarBuilder(Context mContext, ViewGroup parent) {
        this.context = mContext;
        // attachToRoot is false, so parent only supplies layout params and the returned Toolbar is
        // not yet in the hierarchy.
        toolbar = (Toolbar) LayoutInflater.from(mContext).inflate(R.layout.widget_toolbar, parent, false);
        title = (TextView) toolbar.findViewById(R.id.tv_title);
        leftTv = (TextView) toolbar.findViewById(R.id.tv_left_btn);
        RightTv = (TextView) toolbar.findViewById(R.id.tv_right_btn);

        leftLayout = toolbar.findViewById(R.id.ll_bar_left);
        rightLayout = toolbar.findViewById(R.id.ll_bar_right);

        leftIcon = toolbar.findViewById(R.id.v_left_icon);
        rightIcon = toolbar.findViewById(R.id.v_right_icon);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Setting text also makes the left text visible, undoing an earlier
     * setLeftTvVisibility(View.GONE).
     */
    public ToolBarBuilder setLeftText(String text) {
        leftTv.setText(text);
        leftTv.setVisibility(View.VISIBLE);
        return this;
    }

    // Only reads the text lengths; applies no change
    public void setTitleMaxEms() {
        title.length();
        if (leftTv.getText().length() <= 10) {
            RightTv.getText().length();
        }
    }

    public ToolBarBuilder setLeftTvVisibility(int visibility) {
        leftTv.setVisibility(visibility);
        return this;
    }

    /**
     * Resolves the string through the toolbar's context, then delegates so the visibility handling
     * stays in one place.
     */
    public ToolBarBuilder setLeftText(int resId) {
        String text = toolbar.getContext().getString(resId);
        return setLeftText(text);
    }

    public ToolBarBuilder setLeftTextColor(int color) {
        leftTv.setTextColor(color);
        return this;
    }

    /**
     * colorRes is a color resource id, resolved to a color value via ContextCompat;
     * setLeftTextColor takes the value itself.
     */
    public ToolBarBuilder setLeftTextColorRes(int colorRes) {
        int color = ContextCompat.getColor(toolbar.getContext(), colorRes);
        return setLeftTextColor(color);
    }

    /**
     * Like the left side, setting text makes the right text visible.
     */
    public ToolBarBuilder setRightText(String text) {
        RightTv.setText(text);
        RightTv.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setRightText(int resId) {
        String text = toolbar.getContext().getString(resId);
        return setRightText(text);
    }

    public ToolBarBuilder setRightTextColor(int color) {
        RightTv.setTextColor(color);
        return this;
    }

    public ToolBarBuilder setRightTextColorRes(int colorRes) {
        int color = ContextCompat.getColor(toolbar.getContext(), colorRes);
        return setRightTextColor(color);
    }

    public ToolBarBuilder setRightTvVisibility(int visibility) {
        RightTv.setVisibility(visibility);
        return this;
    }

    /**
     * The icon is set as the view's background rather than as image content, and the view is made
     * visible.
     */
    public ToolBarBuilder setLeftIconRes(int iconRes) {
        leftIcon.setBackgroundResource(iconRes);
        leftIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setLeftIconVisibility(int visibility) {
        leftIcon.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setRightIconVisibility(int visibility) {
        rightIcon.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setRightIconRes(int iconRes) {
        rightIcon.setBackgroundResource(iconRes);
        rightIcon.setVisibility(View.VISIBLE);
        return this;
    }

    public ToolBarBuilder setTitle(String title) {
        this.title.setText(title);
        return this;
    }

    /**
     * The id goes straight to the TextView, which resolves it; unlike the side text setters, title
     * visibility is left as it was.
     */
    public ToolBarBuilder setTitle(int resId) {
        title.setText(resId);
        return this;
    }

    public ToolBarBuilder setTitleTextColor(int color) {
        title.setTextColor(color);
        return this;
    }

    public ToolBarBuilder setTitleTextColorRes(int colorRes) {
        int color = ContextCompat.getColor(toolbar.getContext(), colorRes);
        title.setTextColor(color);
        return this;
    }

    public ToolBarBuilder setTitleTextVisibility(int visibility) {
        title.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setTitleClick(View.OnClickListener listener) {
        setOnclickListener(title, listener);
        return this;
    }

    public ToolBarBuilder setLeftLayoutClick(View.OnClickListener listener) {
        setOnclickListener(leftLayout, listener);
        return this;
    }

    public ToolBarBuilder setLeftLayoutVisibility(int visibility) {
        leftLayout.setVisibility(visibility);
        return this;
    }

    public ToolBarBuilder setRightLayoutClick(View.OnClickListener listener) {
        setOnclickListener(rightLayout, listener);
        return this;
    }

    /**
     * Besides visibility, caps the title at as many ems as it has characters at this moment; for
     * example, a 6-character title gets maxEms 6, and a later longer title is still held to that
     * cap.
     */
    public ToolBarBuilder setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
        title.setMaxEms(title.getText().length());
        return this;
    }

    public ToolBarBuilder setLeftTextClick(View.OnClickListener listener) {
        setOnclickListener(leftTv, listener);
        return this;
    }

    public ToolBarBuilder setRightTextClick(View.OnClickListener listener) {
        setOnclickListener(RightTv, listener);
        return this;
    }

    public ToolBarBuilder setLeftIconClick(View.OnClickListener listener) {
        setOnclickListener(leftIcon, listener);
        return this;
    }

    public ToolBarBuilder setRightIconClick(View.OnClickListener listener) {
        setOnclickListener(rightIcon, listener);
        return this;
    }

    /**
     * Shared by every click setter; the listener, null included, is passed to the view as given.
     */
    private void setOnclickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}

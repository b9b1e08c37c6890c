/*
 * Click listener that drops any click arriving less than 500 ms after the last accepted one and
 * forwards the rest to onMultiClick.
 */
package com.bridanix.test.callback;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener{
    /**
     * 两次点击按钮之间的点击间隔不能少于500毫秒
     */
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Static, so the 500 ms window is shared by every instance: an accepted click on one button
     * blocks clicks on any other button for that time.
     */
    private static long lastClickTime;
    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}

/*
 * isOn is the single state read by onDraw. setOn changes it and redraws, while a tap goes through
 * onTouchEvent to performClick, which flips it and then calls the listener. canTouch is checked on
 * both of those paths.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bridanix.test.R;

/**
 * On/off toggle drawn as a rounded track with a round thumb. A tap flips it and tells the
 * listener; setting the state from code tells no one.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean isOn;
    private boolean canTouch = true;
    private OnSwitchStateChangeListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setCheckded(boolean checked) {
        setOn(checked);
    }

    /**
     * false makes taps do nothing.
     */
    public void setCanTauch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses 48 by 28 dp unless the parent's measure spec fixes or limits the size.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(ContextCompat.getColor(getContext(), isOn ? R.color.switch_view_on : R.color.switch_view_off));
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        // The thumb is 2 pixels smaller than half the height, leaving a rim of track around it;
        // its centre sits half a height in from the left or right end.
        float radius = h / 2 - 2;
        canvas.drawCircle(isOn ? getWidth() - h / 2 : h / 2, h / 2, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch) {
            return false;
        }
        // Returning true for every event keeps the gesture coming to this view, and only the
        // release flips the switch, wherever the finger has moved.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // The base call runs any click listener first; canTouch is checked again because
        // performClick can also be called directly, not only from onTouchEvent.
        super.performClick();
        if (!canTouch) {
            return false;
        }
        setOn(!isOn);
        if (listener != null) {
            listener.onSwitchStateChange(isOn);
        }
        return true;
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}

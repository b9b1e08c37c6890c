package com.bridanix.test.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bridanix.test.R;
import com.bridanix.test.callback.OnScrollDataChangedListener;

/**
 * Slider from 0 to max with a thumb the user can drag when dragging is enabled. Every change is
 * reported to the listener: with false while the thumb moves and for changes made from code, and
 * with true once, when the user lets a drag go.
 */
public class ProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int max = 100;
    private float progress;
    private boolean draggingEnabled;
    private OnScrollDataChangedListener listener;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDraggingEnabled(boolean draggingEnabled) {
        this.draggingEnabled = draggingEnabled;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        setProgressSync(progress);
    }

    public void setProgressSync(float progress) {
        change(progress, false);
    }

    /** One step up, as the "+" button next to the slider does. */
    public void setClickBtnUp() {
        change(progress + 1, false);
    }

    /** One step down, as the "-" button next to the slider does. */
    public void setClickBtnDown() {
        change(progress - 1, false);
    }

    public void setOnDataChangedListener(OnScrollDataChangedListener listener) {
        this.listener = listener;
    }

    private void change(float value, boolean fromUser) {
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onChanged(progress, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (240 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float x = radius + (getWidth() - 2 * radius) * (max == 0 ? 0 : progress / max);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.switch_view_off));
        canvas.drawLine(radius, radius, getWidth() - radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.switch_view_on));
        canvas.drawLine(radius, radius, x, radius, paint);
        canvas.drawCircle(x, radius, radius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!draggingEnabled || getWidth() == 0) {
            return false;
        }
        float radius = getHeight() / 2f;
        float value = (event.getX() - radius) / (getWidth() - 2 * radius) * max;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
            case MotionEvent.ACTION_MOVE:
                change(value, false);
                break;
            case MotionEvent.ACTION_UP:
                change(value, true);
                break;
        }
        return true;
    }
}

/*
 * Subclasses only draw items. This class keeps the copied data, the selected index and a drag
 * offset, and onDraw places each item by its distance from the selected index plus that offset.
 * onTouchEvent moves the offset while dragging; on release it resets the offset and picks a new
 * index, which is the only path that calls the listener.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal picker showing a row of items with the selected one in the middle. A drag moves the
 * row and, when let go, selects the item nearest the middle; a tap selects the tapped item. Only a
 * selection made by touch is reported to the listener.
 */
public abstract class ScrollPickerView<T> extends View {
    private static final int VISIBLE_ITEMS = 5;
    private List<T> data = new ArrayList<>();
    private int selected;
    private float downX;
    /**
     * Pixels the row is shifted by the current drag; zero except between a down and the release.
     */
    private float offset;
    private boolean disallowTouch;
    private OnSelectedListener<T> listener;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws one item centred at (centerX, centerY).
     */
    protected abstract void drawItem(Canvas canvas, T item, float centerX, float centerY, boolean selected);

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        // Copied, so later changes to the caller's list do not show until setData is called again;
        // an out-of-range selection falls back to the first item.
        this.data = new ArrayList<>(data);
        if (selected >= this.data.size()) {
            selected = 0;
        }
        invalidate();
    }

    public T getSelectedItem() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setSelectedPosition(int position) {
        // Out-of-range positions are ignored, and a valid one is set without calling the listener.
        if (position >= 0 && position < data.size()) {
            selected = position;
            invalidate();
        }
    }

    /**
     * true makes the picker ignore touches.
     */
    public void setDisallowTouch(boolean disallowTouch) {
        this.disallowTouch = disallowTouch;
    }

    public void setOnSelectedListener(OnSelectedListener<T> listener) {
        this.listener = listener;
    }

    private float itemWidth() {
        return (float) getWidth() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = itemWidth();
        for (int i = 0; i < data.size(); i++) {
            // Example: width 500 gives items 100 wide; with selected 2 and no offset, item 4 sits
            // at 250 + 200 = 450. Items more than one item width outside the view are not drawn.
            float centerX = getWidth() / 2f + (i - selected) * itemWidth + offset;
            if (centerX > -itemWidth && centerX < getWidth() + itemWidth) {
                drawItem(canvas, data.get(i), centerX, getHeight() / 2f, i == selected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also refuses the down event, so no later events of that gesture
        // arrive.
        if (disallowTouch || data.isEmpty() || getWidth() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = event.getX() - downX;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target;
                // A release within the touch slop of the down point counts as a tap: with width
                // 500, a tap at x 430 gives round(1.8) = 2, two items right of the selection.
                if (Math.abs(event.getX() - downX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    target = selected + Math.round((event.getX() - getWidth() / 2f) / itemWidth());
                } else {
                    // A drag moves the opposite way: releasing 160 pixels left of the down point
                    // gives selected - round(-1.6), two items further along.
                    target = selected - Math.round((event.getX() - downX) / itemWidth());
                }
                // Cancel is handled like a release, and the clamp makes a long drag stop at the
                // first or last item.
                target = Math.max(0, Math.min(data.size() - 1, target));
                offset = 0;
                invalidate();
                if (target != selected) {
                    selected = target;
                    if (listener != null) {
                        listener.onSelected(this, target);
                    }
                }
                break;
        }
        return true;
    }

    public interface OnSelectedListener<T> {
        void onSelected(ScrollPickerView<T> scrollPickerView, int position);
    }
}

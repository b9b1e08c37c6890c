/*
 * onLayout puts the menu just past the right edge of the content, so scrolling the whole layout by
 * the menu's width brings the menu into view. onInterceptTouchEvent takes the gesture from the
 * children once it is clearly sideways, and onTouchEvent follows the finger by scrolling. openMenu
 * and closeMenu set the final position and tell the listener.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides left to reveal a menu. The first child is the content, the second the
 * menu, laid out to the right of the content. A sideways drag moves the row; let go past half the
 * menu's width it opens, otherwise it closes.
 */
public class SlideLayout extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, lastX;
    private OnStateChangeListener listener;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        // Zero when there is no menu child, which keeps every scroll at 0.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        // The first child must exist; it is given the layout's full width whatever its own
        // measured width.
        View content = getChildAt(0);
        content.layout(0, 0, width, content.getMeasuredHeight());
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    public void openMenu() {
        scrollTo(menuWidth(), 0);
        if (listener != null) listener.onOpen(this);
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (listener != null) listener.onClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Intercepts only once the horizontal movement passes the touch slop and is larger
                // than the vertical movement, so mostly vertical moves are left to the children.
                return dx > touchSlop && dx > Math.abs(event.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll: with scroll 0, lastX 300 and the
                // finger at 260, the row moves 40 pixels, clamped between closed (0) and fully
                // open (the menu width).
                int scroll = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                lastX = event.getX();
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onMove(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 200-pixel menu, a release at scroll 101 opens and one at 100 closes; the
                // listener gets onOpen or onClose on every release, even when the state does not
                // change.
                if (getScrollX() > menuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                break;
        }
        return true;
    }

    public interface OnStateChangeListener {
        void onOpen(SlideLayout layout);

        void onMove(SlideLayout layout);

        void onClose(SlideLayout layout);
    }
}

/*
 * Reserves room for a divider after each item in getItemOffsets and paints the drawable into that
 * room in onDraw. Both steps read the same drawable, orientation and skip test, so the gap left
 * and the line drawn stay in step. A drawable given to setDrawable is used by both on the next
 * layout and draw.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表分割线: 在每一项之后画 drawable (默认取主题的 listDivider, 为空时不画也不留位置).
 * orientation 为 RecyclerView.VERTICAL 时画在项的下方, 否则画在右侧;
 * lastDivider 为 false 时最后一项之后不画.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final boolean lastDivider;
    private Drawable drawable;
    /**
     * Reused for every child on each draw instead of allocating a new Rect per child.
     */
    private final Rect bounds = new Rect();

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, true);
    }

    public DividerItemDecoration(Context context, int orientation, boolean lastDivider) {
        this.orientation = orientation;
        this.lastDivider = lastDivider;
        // With a null context no theme is read and drawable stays null, so nothing is reserved or
        // drawn until setDrawable is called.
        if (context != null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            drawable = a.getDrawable(0);
            a.recycle();
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * True only for the last adapter position when lastDivider is false; with no adapter nothing
     * is skipped.
     */
    private boolean skip(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return !lastDivider && adapter != null
                && parent.getChildAdapterPosition(view) == adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null || skip(view, parent)) {
            outRect.setEmpty();
        } else if (orientation == RecyclerView.VERTICAL) {
            // Math.max turns the -1 a drawable reports when it has no intrinsic size into 0, so
            // the offset is never negative.
            outRect.set(0, 0, 0, Math.max(drawable.getIntrinsicHeight(), 0));
        } else {
            outRect.set(0, 0, Math.max(drawable.getIntrinsicWidth(), 0), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (skip(child, parent)) continue;
            // These bounds include the offset added in getItemOffsets, so their bottom or right
            // edge is the far edge of the divider slot; the translation is added so the divider
            // follows an item while it animates.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == RecyclerView.VERTICAL) {
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                drawable.setBounds(parent.getPaddingLeft(), bottom - Math.max(drawable.getIntrinsicHeight(), 0),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                drawable.setBounds(right - Math.max(drawable.getIntrinsicWidth(), 0), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            drawable.draw(c);
        }
    }
}

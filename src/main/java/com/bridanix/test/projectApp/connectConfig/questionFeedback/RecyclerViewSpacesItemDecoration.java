/*
 * Adds the same fixed margin, converted from dp to pixels at the screen's density, around every
 * item. Note the constructor order is top, bottom, left, right, while Rect.set takes left, top,
 * right, bottom.
 */
package com.bridanix.test.projectApp.connectConfig.questionFeedback;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given space (dp) above, below, left and right of every item of a list or grid.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public RecyclerViewSpacesItemDecoration(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // For example, 8 dp at density 2.75 gives round(22.0) = 22 px, and 5 dp gives round(13.75)
        // = 14 px.
        float density = view.getResources().getDisplayMetrics().density;
        outRect.set(Math.round(left * density), Math.round(top * density),
                Math.round(right * density), Math.round(bottom * density));
    }
}

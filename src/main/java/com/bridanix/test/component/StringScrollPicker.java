/*
 * Supplies only the drawing step for ScrollPickerView; one Paint is reused, with its size and
 * colour reset for every item.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * ScrollPickerView of texts: the selected text large and dark, the others smaller and grey.
 */
public class StringScrollPicker extends ScrollPickerView<String> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StringScrollPicker(Context context) {
        this(context, null);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void drawItem(Canvas canvas, String item, float centerX, float centerY, boolean selected) {
        // Sizes are in scaled pixels, so they follow the user's font scale; the baseline is
        // shifted by half of descent plus ascent to centre the text vertically.
        float density = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextSize((selected ? 28 : 18) * density);
        paint.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawText(item, centerX, centerY - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

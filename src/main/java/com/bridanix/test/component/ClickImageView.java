/*
 * Image view that darkens while pressed: its own touch listener applies a color filter on down and
 * clears it on up or cancel.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

//原生ImageView点击效果自定义所使用到的类（变暗）
public class ClickImageView extends AppCompatImageView {
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    changeLight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    setColorFilter(null);
                    break;
                case MotionEvent.ACTION_CANCEL: {
                    setColorFilter(null);
                }
                break;
            }
            // Returning false leaves the event unhandled by this listener, so the view's normal
            // touch and click handling still runs.
            return false;
        }
    };

    public ClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClickImageView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Installed from every constructor; a later setOnTouchListener call replaces it and
        // removes the darkening.
        setOnTouchListener(onTouchListener);
    }


    //点击变暗，矩阵变换，改变亮度
    private void changeLight() {

        // Offset column of the 4x5 color matrix. R, G and B each lose 80, clamped at 0, while
        // alpha is untouched; for example, a gray of 200 becomes 120.
        int value = -80;

        ColorMatrix matrix = new ColorMatrix();
        matrix.set(new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0}
        );

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        setColorFilter(filter);
    }
}

/*
 * Circular slider view: onDraw paints a ring split into two colored arcs with a white dot at their
 * boundary, and onTouchEvent turns a finger position into a new boundary angle. The field angle is
 * the shared state, in degrees from 0 to 360, measured counter-clockwise from the top. Reported
 * progress is 100 minus angle as a percentage of 360, and setProgress converts the other way and
 * then redraws. Each draw stores the dot position in lastX/lastY, and the next touch uses that
 * position to tell the drag direction.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bridanix.test.R;

/**
 * 外环圆形进度条
 */
public class CirqueProgressControlView extends View {
    private Context context;
    //外环圆形宽度的比例
    private float circleDimensionRate = 0.01f;
    //圆环上白色按钮（三角形）的大小
    private float triangleDimensionRate = 0.1f;

    //各颜色
    private int color_start;
    private int color_end;

    //角度
    private float angle = 360;
    //圆弧外框
    private RectF oval = new RectF();
    //画笔
    private Paint paint = new Paint();

    //三角
    private Path path = new Path();
    //矩阵变换后的三角
    private Path path_matrix = new Path();
    //三角矩阵变换用
    private Matrix matrix = new Matrix();

    //实时的绘制进度
    private int mProgress = 1;

    //白点位置（x,y）
    private float lastX;
    /**
     * Written at the end of every onDraw and read in onTouchEvent as the previous dot position for
     * the direction test.
     */
    private float lastY;

    //三角大小和边框厚度
    private float triangleSize;
    /**
     * Both start at 0 and get their values in initDrawVar on the first draw, so a touch before any
     * draw uses 0 for them.
     */
    private float strokeWidth;

    /**
     * Places the triangle's vertices around its center: for side s, the apex sits s/√3 above the
     * center and the base sits s·√3/6 below it.
     */
    private final float sqrt3 = (float) Math.sqrt(3);

    //是否允许拖动
    private boolean isSliding = true;

    /**
     * onChange fires on every down or move while sliding is enabled. onChangeEnd fires on finger
     * up, and also with 100 or 0 when a drag wraps past the top.
     */
    public interface OnCirqueProgressChangeListener {
        //滑动时变化
        void onChange(int progress);

        //手指放开时
        void onChangeEnd(int progress);
    }

    //进度变化监听器
    private OnCirqueProgressChangeListener mOnCirqueProgressChangeListener;

    public CirqueProgressControlView(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public CirqueProgressControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public CirqueProgressControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    /**
     * Reads the RoundView styleable by raw index: 2 and 1 give the two arc colors, 0 and 3 give
     * the two rates, and each falls back to its default when absent.
     */
    private void init(AttributeSet attrs, int defStyle) {
        /**获取自定义属性值**/
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.RoundView, defStyle, 0);
        //已经填充段的颜色
        color_start = a.getColor(2, getResources().getColor(R.color.colorWhite030));
        //未填充段的颜色
        color_end = a.getColor(1, getResources().getColor(R.color.colorWhite));

        circleDimensionRate = a.getFloat(0, 0.1f);
        triangleDimensionRate = a.getFloat(3, 0.1f);

        // Returns the TypedArray to the framework, so every value must be read before this call.
        a.recycle();
    }

    //初始化与画图相关的变量
    private void initDrawVar(float width) {
        // Recomputes the geometry only when the triangle size derived from the width changes, so
        // repeated draws at the same width reuse oval and path. Example: width 600 with rate 0.1
        // gives triangleSize 60, and half the 10 px stroke moves the oval's edges to 65 and 535 on
        // both axes.
        if (triangleSize != width * triangleDimensionRate) {
            triangleSize = width * triangleDimensionRate;
            strokeWidth = 10f;
            oval.set(triangleSize + strokeWidth / 2, triangleSize + strokeWidth / 2,
                    width - triangleSize - strokeWidth / 2, width - triangleSize - strokeWidth / 2);
            //绘制三角形标记的位置
            path.reset();
            // Equilateral triangle centered on the origin and pointing up; onDraw rotates and
            // translates a copy of it.
            path.moveTo(0, -triangleSize / sqrt3);
            path.lineTo(triangleSize / 2, triangleSize / 2 * sqrt3 / 3);
            path.lineTo(-triangleSize / 2, triangleSize / 2 * sqrt3 / 3);
            path.close();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();//获取宽度
        initDrawVar(width);

        //开始绘制各部分
        paint.setAntiAlias(true);

        //已经填充的部分
        paint.setColor(color_start);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // Android measures arc angles clockwise from three o'clock, so 270 is the top. This arc
        // sweeps angle degrees clockwise and ends at the top, and the next arc fills the remaining
        // 360 - angle starting from the top.
        canvas.drawArc(oval, 270 - angle, angle, false, paint);//开始角度 绘制角度

        //未填充的部分
        paint.setColor(color_end);
        canvas.drawArc(oval, 270, 360 - angle, false, paint);

        //计算三角标记位置
        paint.setStrokeWidth(20);
        paint.setColor(context.getColor(R.color.colorWhite));
        paint.setStyle(Paint.Style.FILL);

        matrix.reset();
        // Rotating by 180 - angle ties the triangle's orientation to the dot's angle. The
        // translate then moves the triangle to radius width/2 - triangleSize + triangleSize/√3,
        // which lies outside the dot's radius.
        matrix.setRotate(180 - angle);
        // Converts degrees to radians. Subtracting sine from x and cosine from y puts angle 0 at
        // the top and 90 at the left edge. Example: width 600 and triangleSize 60 give a dot
        // radius of 235, so angle 90 puts the dot at (65, 300).
        float radian = (float) (angle / 180 * Math.PI);

        float nowX = width / 2 - (width / 2 - triangleSize + triangleSize / sqrt3) * (float) Math.sin(radian);
        float nowY = width / 2 - (width / 2 - triangleSize + triangleSize / sqrt3) * (float) Math.cos(radian);
        matrix.postTranslate(nowX,nowY );
        path_matrix.set(path);
        path_matrix.transform(matrix);

        //绘制圆点
        canvas.drawCircle(width / 2 - (width / 2 - triangleSize - 5) * (float) Math.sin(radian),
                width / 2 - (width / 2 - triangleSize - 5) * (float) Math.cos(radian), 20, paint);
        // Saves the dot center for the next touch's direction test, using the same formula as the
        // circle just drawn.
        lastX = width / 2 - (width / 2 - triangleSize - 5) * (float) Math.sin(radian);
        lastY = width / 2 - (width / 2 - triangleSize - 5) * (float) Math.cos(radian);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (isSliding) {
                    //get点的坐标
                    float x = event.getX();
                    float y = event.getY();
                    //拖动时大于此范围内 用于判断转动方向
                    float e = getWidth() / 2 - triangleSize - strokeWidth;
                    if (Math.pow(x - getWidth() / 2, 2) + Math.pow(y - getWidth() / 2, 2) > Math.pow(e, 2)) {//大于
                        // atan of (c - x)/(c - y), with c the center, gives the angle
                        // counter-clockwise from the top for the upper-left quadrant; the fix-ups
                        // below add 360 for upper-right and 180 for the lower half. With c = 300,
                        // a touch at (500, 100) gives -45 + 360 = 315. A touch at (100, 300)
                        // divides by zero in float, giving infinity and 90.
                        double acuteangle = Math.atan((getWidth() / 2 - x) / (getWidth() / 2 - y)) / Math.PI;
                        //角度
                        double ang = acuteangle * 180;

                        if (x > getWidth() / 2 && y <= getWidth() / 2) {
                            ang = ang + 360;
                        } else if (y > getWidth() / 2) {
                            ang = ang + 180;
                        }
                        //判断方向
                        //点绘制在底层 则需要计算其向量方向作为判断
                        float r_1 = getWidth() / 2;//圆半径
                        // Negated 2D cross product of the center-to-dot and center-to-finger
                        // vectors. With y pointing down, a negative delta means the finger lies
                        // clockwise of the previous dot.
                        float delta = (r_1 - lastX) * (y - r_1) - (r_1 - lastY) * (x - r_1);

                        // A clockwise move combined with a larger measured angle means the finger
                        // crossed the top going past 0. The angle is clamped to 0, which is
                        // progress 100, instead of jumping to nearly 360.
                        if (delta < 0 && ang > angle) {//右滑到过终点（360）
                            angle = 0;
                            invalidate();//重新绘制圆
                            if (mOnCirqueProgressChangeListener != null) {
                                mOnCirqueProgressChangeListener.onChangeEnd(100);
                            }
                        } else if (delta > 0 && ang < angle) {//左滑过始点（0）
                            // Mirror case: a counter-clockwise move that crosses the top clamps
                            // the angle to 360, which is progress 0.
                            angle = 360;
                            invalidate();//重新绘制圆
                            if (mOnCirqueProgressChangeListener != null) {
                                mOnCirqueProgressChangeListener.onChangeEnd(0);
                            }
                        } else {
                            // Moves of 1 degree or less are ignored, which avoids redrawing for
                            // tiny changes.
                            if (Math.abs(angle - ang) > 1) {
                                angle = (float) ang;
                                invalidate();//重新绘制圆
                            }
                        }
                    }//if e

                    //通知activity进度已变化
                    if (mOnCirqueProgressChangeListener != null) {
                        // Sent on every down or move, even when the touch fell inside e and the
                        // angle stayed the same. Example: angle 90 gives 100 - round(25) = 75.
                        mOnCirqueProgressChangeListener.onChange(100 - Math.round(angle / 360 * 100));
                    }
                }

                return true;
            case MotionEvent.ACTION_UP:
                if (isSliding && mOnCirqueProgressChangeListener != null) {
                    mOnCirqueProgressChangeListener.onChangeEnd(100 - Math.round(angle / 360 * 100));
                }
                return true;
        }
        // Other actions, such as ACTION_CANCEL, go to the default View handling without any
        // callback.
        return super.onTouchEvent(event);
    }

    /**
     * Fraction of the ring in the start color, from 0 to 1; it runs opposite to progress, so rate
     * 0.25 pairs with progress 75.
     */
    public float getRate() {
        return angle / 360;
    }

    public int getColor_start() {
        return color_start;
    }

    public void setColor_start(int color_start) {
        this.color_start = color_start;
    }

    public int getColor_end() {
        return color_end;
    }

    public void setColor_end(int color_end) {
        this.color_end = color_end;
    }

    public float getCircleDimensionRate() {
        return circleDimensionRate;
    }

    public void setCircleDimensionRate(float circleDimensionRate) {
        this.circleDimensionRate = circleDimensionRate;
    }

    public float getTriangleDimensionRate() {
        return triangleDimensionRate;
    }

    public void setTriangleDimensionRate(float triangleDimensionRate) {
        this.triangleDimensionRate = triangleDimensionRate;
    }

    /**
     * Registers the drag listener despite the method's name; a new call replaces any earlier
     * listener.
     */
    public void setOnTextFinishListener(OnCirqueProgressChangeListener listener) {
        mOnCirqueProgressChangeListener = listener;
    }

    /**
     * Converts percent to degrees and redraws; progress 75 gives angle round(25 × 3.6) = 90. Input
     * is not clamped, so values outside 0 to 100 give angles outside 0 to 360.
     */
    public synchronized void setProgress(int progress) {
        angle = Math.round((100 - progress) * 3.6);
        mProgress = progress;
        invalidate();
    }

    /**
     * Returns the last value given to setProgress; dragging changes angle but not this field.
     */
    public synchronized int getProgress() {
        return mProgress;
    }

    /**
     * @param isSliding 是否可以拖动
     */
    public void isSliding(boolean isSliding) {
        // When false, touches are still consumed, but the angle and the callbacks stay unchanged.
        this.isSliding = isSliding;
        invalidate();
    }
}

/*
 * Draws a ring chart whose segments, one per data value, are sized by their share of the total,
 * with gaps between them and a label at each segment's middle. setData stores values and names and
 * starts a redraw; startAnimation drives animationValue from 0 to 1, scaling every sweep and gap
 * on each frame. onDraw records each segment's start angle in angles, and after the animation ends
 * a tap on the ring is matched against those angles to choose a segment, which the next draw
 * paints on rectfTouch. Angles follow the Canvas convention: 0 at three o'clock, increasing
 * clockwise.
 */
package com.bridanix.test.component;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.bridanix.test.R;

import java.util.Arrays;
import java.util.Random;

public class PieChartView extends View {

    private Paint arcPaint,arcDataPaint,centerPaint,linePaint,arcDataPaint2;
    /**
     * Indexed in step with name, colors and angles, so data and name need the same length.
     */
    private float[] data;
    private int centerSize,dataSize,dataSize2;
    private float cicleWidth;
    private int measureWidth,measureHeight;
    private int centerColor,dataColor,dataColor2;
    //内圆圆心坐标
    private int centerX,centerY;
    //弧半径
    private float radius;
    /**
     * Sum of data, recomputed by setData and used as the divisor for each segment's share.
     */
    private float totalNum;
    private RectF rectf,rectfTouch;
    private int[] colors;
    private String[] name;
    /**
     * Scales sweeps and gaps from 0 to 1; it starts at 0, so arcs have zero sweep until
     * startAnimation runs.
     */
    private float animationValue;
    /**
     * Extra radius of the highlight rect over the normal one.
     */
    private int ZOOM_SIZE = 0;

    private Rect dataTextBound = new Rect();
    /**
     * Start angle of each segment from the last draw, ascending, searched in onTouchEvent.
     */
    private float[] angles;
    // 点击 at position
    private int position = -1;
    // Compare the firstClick position
    private int comparePosition = -2;
    // 中心文字的边界
    private Rect centerTextBound = new Rect();
    // 随机数
    private Random random = new Random();
    // 动画是否结束
    private boolean isAnimatorEnd = false;
    /**
     * Gap in degrees after each segment, capped at 10 by setData.
     */
    private int SPACE_DEGREES = 0;
    /**
     * Number of highlighted arcs in the current draw pass, read by setClickPosition.
     */
    private int count;


    public PieChartView(Context context) {
        this(context,null);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context,AttributeSet attrs){
        // The numeric indices are positions in the PieView styleable array; the second argument of
        // each call is the fallback value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PieView);
        centerSize = typedArray.getDimensionPixelSize(1,100);
        dataSize = typedArray.getDimensionPixelSize(5,200);
        dataSize2 = typedArray.getDimensionPixelSize(6,200);
        cicleWidth = typedArray.getDimensionPixelSize(2,200);
        centerColor = typedArray.getColor(0,20);
        dataColor = typedArray.getColor(3,20);
        dataColor2 = typedArray.getColor(4,20);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint(){
        //绘制弧线的画笔
        arcPaint = new Paint();
        arcPaint.setStrokeWidth(cicleWidth);
        arcPaint.setDither(true);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        //绘制弧线占比数字的画笔
        arcDataPaint = new Paint();
        arcDataPaint.setTextSize(dataSize);
        arcDataPaint.setColor(dataColor);
        arcDataPaint.setAntiAlias(true);
        arcDataPaint.setDither(true);
        arcDataPaint.setStyle(Paint.Style.FILL);
        //绘制弧线占比数字的画笔
        arcDataPaint2 = new Paint();
        arcDataPaint2.setTextSize(dataSize2);
        arcDataPaint2.setColor(dataColor2);
        arcDataPaint2.setAntiAlias(true);
        arcDataPaint2.setDither(true);
        arcDataPaint2.setStyle(Paint.Style.FILL);
        //绘制中心画笔
        centerPaint = new Paint();
        centerPaint.setTextSize(centerSize);
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        centerPaint.setDither(true);
        centerPaint.setStyle(Paint.Style.FILL);
        //绘制横线画笔
        linePaint = new Paint();
        // Placeholder width; drawLine resets it to the gap's chord length before each line.
        linePaint.setStrokeWidth(10);
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获得宽的测量模式和值
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        //获得高的测量模式和值
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.d("chartdbg", "onMeasure:"+widthSpecSize+"x"+heightSpecSize);
        // A wrap_content or unspecified dimension gets a fixed 800 px.
        if (widthSpecMode != MeasureSpec.EXACTLY && heightSpecMode != MeasureSpec.EXACTLY){
            //如果都是wrap_content，设置单独的默认值
            setMeasuredDimension(800,800);
        }else if (widthSpecMode != MeasureSpec.EXACTLY){
            setMeasuredDimension(800,heightSpecSize);
        }else if (heightSpecMode != MeasureSpec.EXACTLY){
            setMeasuredDimension(widthSpecSize,800);
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureWidth = getMeasuredWidth();
        measureHeight = getMeasuredHeight();
        //获取最小值作为当前圆形区域范围
        int detertminDemison = Math.min(measureWidth,measureHeight);
        centerX = measureWidth / 2;
        centerY = measureHeight / 2;
        // The ring's center line sits at a quarter of the shorter side, so the ring and its labels
        // stay inside the view. Integer division applies first. Example: 800x600 gives radius 150
        // at center (400, 300).
        radius = detertminDemison / 4;
        rectf=new RectF(centerX-radius,
                centerY-radius,
                centerX+radius,
                centerY+radius);
        rectfTouch=new RectF(centerX-radius-ZOOM_SIZE,
                centerY-radius-ZOOM_SIZE,
                centerX+radius+ZOOM_SIZE,
                centerY+radius+ZOOM_SIZE);
        Log.d("chartdbg", "onSizeChanged:"+measureWidth+"x"+measureHeight+"--"+rectf.toString());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setData has run with non-empty arrays; data, angles and colors
        // are then read without checks.
        if (data == null) return;
        goDrawArc(canvas);
    }
    private void goDrawArc(Canvas canvas){
        Log.d("chartdbg", "onDraw:"+measureWidth+"x"+measureHeight);
        //绘制环形图
        float startAngle = 0;
        // 分隔线所在角度
        float lineAngle = 0;
        // 合计360 -N个空格长度
        count = 0;
        // Degrees left for segments after the gaps. Example: 3 segments with a gap of 5 leave 345;
        // data {1,2,3} then sweeps 57.5, 115 and 172.5.
        float SumLength = 360 - SPACE_DEGREES * data.length;
        for (int i = 0; i < data.length; i++) {
            //此段弧的占比
            float dradio = data[i] / totalNum * SumLength;
            float value = dradio * animationValue;
            float space = SPACE_DEGREES * animationValue;
            // 记录起始角度的值
            angles[i] = startAngle;
            //绘制弧
            drawArc(canvas,startAngle, value, colors[i], i);
            //绘制当前的百分比
            float percentage= data[i] / totalNum;
            // Adding 90 converts the Canvas angle into calculatePosition's frame, where 0 points
            // up; the label sits at the middle of the sweep.
            drawData(canvas,(90 + startAngle + value - (value / 2))
                    , i, percentage);
            //下一次开始绘制的位置
            startAngle += value + space;
        }

        // 绘制各段之间的分隔线
        for (int i = 0; i < data.length; i++) {
            float dradio = data[i] / totalNum * SumLength;
            float value = dradio * animationValue;
            float space=SPACE_DEGREES*animationValue;
            // Accumulates to the end of each segment's gap, so each divider lands in the gap after
            // segment i.
            lineAngle += value + space;
            drawLine(canvas,lineAngle, space, i);
        }
        // Must run after every arc is drawn, since it reads count from this pass.
        setClickPosition();
    }
    private void setClickPosition(){
        // After a highlighted pass comparePosition equals position, so the next pass draws the
        // segment normally and resets comparePosition to -2; the following pass highlights it
        // again.
        if (count > 0) {
            comparePosition = position;
        } else {
            comparePosition = -2;
        }
    }
    //绘制数据
    private void drawData(Canvas canvas,float startAngle,int position,float percent) {
        float textPos [];
        textPos = calculatePosition(startAngle,radius);
        float dataCX = textPos[0];
        float dataCY = textPos[1];
        // Bounds are measured on the whole name, so a two-part name's first line is placed using
        // the full string's size.
        arcDataPaint.getTextBounds(name[position], 0,
                name[position].length(), dataTextBound);
        if (name[position].contains(" ")) {
            // Only the first two space-separated pieces are drawn: the first with arcDataPaint,
            // the second with arcDataPaint2 on a lower line.
            String[] splitsTr = name[position].split(" ", -1);
            String textA = splitsTr[0];
            canvas.drawText(textA, dataCX - (dataTextBound.width() / 2)+75,
                    dataCY - (dataTextBound.height() / 2)+10, arcDataPaint);
            String textB = splitsTr[1];
            arcDataPaint2.getTextBounds(textB, 0,
                    textB.length(), dataTextBound);
            canvas.drawText(textB, dataCX - (dataTextBound.width() /2),
                    dataCY + (dataTextBound.height() / 2)+25, arcDataPaint2);

        } else {
            canvas.drawText(name[position],  dataCX - (dataTextBound.width() / 2),
                    dataCY - (dataTextBound.height() / 2)+10, arcDataPaint);
        }

    }

    /**
     *  thetaAngle 圆心角角度
     * @return float[0]是x坐标值；float[1]是y坐标值
     */
    private float[] calculatePosition(float thetaAngle,float radius) {
        //x等于 centerX+sin(X)*R，y等于centerY-cos(X)*R。注意是减号
        float x,y;
        float cos = (float) (radius * Math.cos(Math.toRadians(thetaAngle)));
        // Uses sine for x and negative cosine for y, so 0 degrees points up and angles grow
        // clockwise. Example: theta 90 gives (centerX+radius, centerY).
        x = centerX + (float) (radius * Math.sin(Math.toRadians(thetaAngle)));
        y = centerY - cos;
        float[] pts = {x, y};
        return pts;
    }


    //绘制饼状图
    private void drawArc(Canvas canvas,float startAngle, float sweepAngle, int arcColor,int arcPosition) {
        Log.d("huaLine",startAngle+"x"+sweepAngle);
        arcPaint.setColor(arcColor);
        // position is one past the tapped segment's index, hence the -1; the arc is highlighted
        // only when the tap differs from the last highlighted one.
        if (position-1 == arcPosition && comparePosition!=position){
            count++;
            canvas.drawArc(rectfTouch, startAngle, sweepAngle, false, arcPaint);
        }else {
            count+=0;
            canvas.drawArc(rectf, startAngle, sweepAngle, false, arcPaint);
        }
    }

    /**
     * sweepAngle 分隔线结束处的累计角度
     * thetaAngle 分隔空白所占的角度
     */
    private void drawLine(Canvas canvas, float sweepAngle,float thetaAngle, int linePosition) {
            float spcae =  (thetaAngle / 2);
            // Points to the middle of the gap, shifted by 90 into calculatePosition's frame.
            float totalSweepAngle = 90 + sweepAngle - spcae;
            Log.d("huaLine",thetaAngle+"--");

            // Stroke width equals the gap's chord at the outer edge, so the white line fills the
            // gap. Example: 10 degrees at outer radius 150 gives 2*sin(5°)*150 ≈ 26.1 px.
            double strokeWidth = (Math.sin(Math.toRadians(spcae))*(radius + (cicleWidth / 2))) * 2;
            linePaint.setStrokeWidth((float) strokeWidth);
            float endX = calculatePosition(totalSweepAngle, radius + (cicleWidth / 2))[0];
            float endY = calculatePosition(totalSweepAngle, radius + (cicleWidth / 2))[1];
            Log.d("huaLine",strokeWidth+"--"+endX+"x"+endY);

            // The line runs from the inner to the outer edge of the ring at the gap angle.
            canvas.drawLine(calculatePosition(totalSweepAngle, radius - (cicleWidth / 2))[0],
                    calculatePosition(totalSweepAngle, radius - (cicleWidth / 2))[1],
                    endX, endY, linePaint);


    }

    //设置数据
    public void setData(float[] data,String[] name,int spaceDegree){
        // Null or empty input leaves any earlier data and drawing unchanged.
        if (data==null||data.length==0||name==null||name.length==0)return;
        totalNum=0;
        this.data=data;
        this.name=name;
        this.colors=new int[name.length];
        //遍历获取总量
        for (int i=0;i<name.length;i++){
            colors[i]=randomColor();
            totalNum+=data[i];
        }
        this.angles = new float[name.length];
        //提前计算并保存中心文字的宽高位置
        centerPaint.getTextBounds(totalNum+"",0,(totalNum+"").length(),centerTextBound);
        if (spaceDegree>10){
            SPACE_DEGREES=10;
        }else {
            SPACE_DEGREES=spaceDegree;
        }
        invalidate();//刷新
    }

    //每段的颜色（固定半透明黑色）
    private int randomColor(){
        int rVal=random.nextInt(255);
        int gVal=random.nextInt(255);
        int bVal=random.nextInt(255);
        // Every segment gets the same black at alpha 70, whatever the random values.
        int color=Color.argb(70,0,0,0); //透明效果  固定黑色 光感颜色
        return color;
    }

    /**
     * 启动绘制动画
     * @param duration 动画时长（毫秒）
     */
    public void startAnimation(int duration){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimatorEnd = true;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only after the animation has ended, so angles holds full-size start angles.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isAnimatorEnd) {
            float cx_pie =  (centerX);
            float cy_pie =  (-centerY);
            float x_move = event.getX()-cx_pie;
            // Flips y so it grows upward and measures it from the center, making atan2 a
            // counterclockwise angle in (-180, 180].
            float y_move = -event.getY()-cy_pie;
            double atanDisxy = Math.atan2(y_move, x_move);
            float floatDisxy = (float) Math.toDegrees(atanDisxy);
            Log.d("actionDown:", atanDisxy + "==" + floatDisxy);
            // Both branches turn the counterclockwise angle into a clockwise one in [0, 360),
            // matching angles. Example: x_move 10, y_move -10 gives -45, which becomes 45. A tap
            // exactly on an axis matches no branch and keeps the atan2 value.
            if (x_move > 0 && y_move > 0) {
//                第 1 象限
                floatDisxy = 360 - floatDisxy;
            } else if (x_move < 0 && y_move > 0) {
//                第 2 象限
                floatDisxy = 360 - floatDisxy;
            } else if (x_move < 0 && y_move < 0) {
//                第 3 象限
                floatDisxy = Math.abs(floatDisxy);
            } else if (x_move > 0 && y_move < 0) {
//                第 4 象限
                floatDisxy = Math.abs(floatDisxy);
            }
            double a = x_move * x_move + y_move * y_move;
            float disXY = (float) Math.sqrt(a);// 根号下(x1-x2)^2+（y1-y2）^2
            // The tap must lie between the inner and outer edges of the ring.
            if (disXY > (radius - cicleWidth / 2) && disXY < (radius + cicleWidth / 2)) {//  点击在圆环范围内
                // A miss returns -(insertion point)-1, so this gives the insertion point p, and
                // the tap lies in segment p-1. An exact hit on a start angle returns an index,
                // which gives a negative position.
                position = -Arrays.binarySearch(angles, floatDisxy) - 1;
                Log.e(".......", "" + position);
                invalidate();
            }
            Log.d("actionDown:", "==" + position);
        }

        return super.onTouchEvent(event);
    }
    /**
     * Returns the insertion-point value from the last ring tap, one more than the segment index,
     * or -1 before any tap.
     */
    public int getClickPosition(){
        return position;
    }


}

/*
 * Draws a square, ring-shaped progress indicator: a full circle outline in the background colour,
 * then an arc in the progress colour that sweeps progress divided by max of 360 degrees from
 * startAngle. onMeasure makes the view square and fills the shared arcBounds that onDraw uses. For
 * that reason the width setter requests a relayout, while the colour, progress, max and angle
 * setters only redraw.
 */
package com.velletix.quanminsale.client.shadow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条
 */
public class CircleProgressBar extends View {

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after the field initialisers, so progressWidth already holds one dp when the
        // paints take it as their stroke width.
        initPaints();
    }

    /**
     * 取得dip对应的px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; for example,
        // 1 dp at density 2.75 gives 2.75 + 0.5 = 3.25, which is truncated to 3.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 初始化画笔并设置颜色 */
    private void initPaints() {
        setBackgrougColor(Color.parseColor("#7b859c"));
        setProgressColor(Color.parseColor("#2ec362"));
        arcBounds = new RectF();
    }

    private Paint backgroundPaint; // 第一圈的画笔
    private Paint progressPaint; // 第二圈的画笔
    private RectF arcBounds; // 弧形的矩形区域

    private int progress = 0; // 进度条要显示的进度
    private int max = 100; // 最大进度
    private int progressWidth = dpToPx(getContext(), 1); // 进度的宽度

    /**
     * Android measures angles clockwise from three o'clock, so -90 starts the arc at twelve
     * o'clock.
     */
    private float startAngle = -90; // 开始的角度，默认从-90度开始

    /**
     * 取得进度最大值
     * 
     * @return 最大值
     */
    public int getMax() {
        return max;
    }

    /**
     * 取得进度宽度
     */
    public int getProgresWidth() {
        return progressWidth;
    }

    /**
     * 取得当前进度
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 取得起始角度
     */
    public float getStartAngle() {
        return startAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画第一个圆弧，作为背景颜色
        canvas.drawOval(arcBounds, backgroundPaint);

        // Float division gives the filled fraction; progress 30 with max 100 gives 0.3, so the arc
        // sweeps 108 degrees.
        float sweepAngle = (float) progress / max;
        // Only values above 1 are capped, so progress past max is drawn as a full circle.
        sweepAngle = sweepAngle > 1 ? 1 : sweepAngle;

        // 画第二个圆弧，作为显示的进度
        canvas.drawArc(arcBounds, startAngle, 360 * sweepAngle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The smaller of the two default sizes is used so the view is square and the circle fits
        // both ways.
        if (height > width) {
            size = width;
        } else {
            size = height;
        }
        // The bounds are inset by the full stroke width on each side, and a stroke is centred on
        // its path, so half a stroke of margin is left; size 100 with width 4 gives bounds from 4
        // to 96.
        setMeasuredDimension(size, size);
        // 设置半径，这样就能显示完整的圆了
        arcBounds.set(0 + progressWidth, 0 + progressWidth, size - progressWidth, size - progressWidth);
    }

    /**
     * 设置背景色
     */
    public void setBackgrougColor(int color) {
        // The paint is built once with progressWidth as its stroke width (setProgresWidth changes
        // it later); later calls change just the colour.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.STROKE);
            backgroundPaint.setStrokeWidth(progressWidth);
        }
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    /**
     * 设置进度的宽度
     */
    public void setProgresWidth(int progressWidth) {
        // requestLayout is needed because the inset of the arc bounds is only recomputed in
        // onMeasure.
        this.progressWidth = progressWidth;
        backgroundPaint.setStrokeWidth(progressWidth);
        progressPaint.setStrokeWidth(progressWidth);
        requestLayout();
        invalidate();
    }

    /**
     * 设置当前进度
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * 设置进度颜色
     */
    public void setProgressColor(int color) {
        if (progressPaint == null) {
            progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeWidth(progressWidth);
        }
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置角度
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

}

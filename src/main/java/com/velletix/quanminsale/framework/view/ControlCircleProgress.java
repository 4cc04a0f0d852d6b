/*
 * Draws a ring-shaped progress bar in two colours. It paints a full background ring, then,
 * clockwise from the top, the part up to min in minColor and the part from min to progress in
 * progressColor. onSizeChanged fits the ring's bounds to the view, and onDraw needs those bounds,
 * so drawing depends on layout having sized the view. Each setter stores its value and calls
 * invalidate to redraw.
 */
package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/***
 * 可以改色带两段进度的圆形进度条
 * */
public class ControlCircleProgress  extends View{
    //进度条最大值
    private int max = 100;
    //进度条最小值
    private int min;
    //最小值段的颜色
    private int minColor = Color.parseColor("#f75522");
    //进度条进度值
    private int progress;
    //进度颜色初值
    private int progressColor = Color.parseColor("#41bd55");
    //进度条背景色
    private int progressBgColor = Color.parseColor("#333333");
    //画笔
    private Paint mPaint;
    //宽度
    private int pWidth = dip2px(getContext(), 4);
    //大小
    private RectF rf;
    //半径
    private int radius;
    //圆心坐标x
    private int cX;
    //圆心坐标y
    private int cY ;
    private Map<Integer,Integer> colorPersen = new HashMap<>();

    public ControlCircleProgress(Context context) {
        // Both shorter constructors chain into the three-argument one, so init runs exactly once
        // for any of them.
        this(context,null);
    }

    public ControlCircleProgress(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ControlCircleProgress(Context context,AttributeSet attr,int defStyle){
        super(context, attr,defStyle);
        init();
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel: 4dp at density 3.0 gives 4 × 3 +
     * 0.5 = 12.5, truncated to 12. The pWidth field calls this during field initialisation, which
     * runs after the View constructor, so getContext is already set.
     */
    private int dip2px(Context context,float size){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (size * density + 0.5f);
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setPaintColor(progressBgColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(pWidth);
    }

    private void setPaintColor(int progressColor){
        mPaint.setColor(progressColor);
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getMinColor() {
        return minColor;
    }

    public int getProgress() {
        return progress;
    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setPaintColor(progressBgColor);
        canvas.drawArc(rf,0,360,false,mPaint);

        // One arc is drawn while progress has not passed min: with max 100 and progress 20, it
        // sweeps (20 × 360) / 100 = 72 degrees from -90, the top of the ring.
        if (progress <= min){
            setPaintColor(minColor);
            canvas.drawArc(rf,-90,(int)((progress*360.0)/max),false,mPaint);
        }else {
            setPaintColor(minColor);
            // Example with max 100, min 30 and progress 50: the min arc sweeps 108 degrees from
            // the top. The second arc starts where the first ends (108 − 90 = 18) and sweeps (20 ×
            // 360) / 100 = 72 degrees. The int cast cuts each angle to a whole degree.
            int i = (int)((min*360.0)/max);
            canvas.drawArc(rf,-90,i,false,mPaint);
            setPaintColor(progressColor);
            canvas.drawArc(rf,i-90,(int)(((progress-min)*360.0)/max),false,mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int widthSize = MeasureSpec.getSize(w);
        int heightSize = MeasureSpec.getSize(h);

        // The radius is half the shorter side, so the circle fits both dimensions.
        radius = Math.min(widthSize,heightSize)/2;
        cX = widthSize/2;
        cY = heightSize/2;
        // The bounds are inset by half the stroke width so the stroke stays inside the view. For a
        // 100 × 80 view with a 12px stroke, the radius is 40 and the centre (50, 40), giving the
        // box (16, 6, 84, 74).
        rf = new RectF(cX - radius + pWidth/2,cY - radius + pWidth/2,cX + radius - pWidth/2,cY + radius - pWidth/2);
    }

    /**
     * The setters do no range checks; onDraw uses whatever values are set, with max as the divisor
     * for both arcs.
     */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setMinColor(int minColor) {
        this.minColor = minColor;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }
}

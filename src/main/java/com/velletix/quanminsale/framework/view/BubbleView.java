/*
 * Animates a pulsing bubble. Each frame draws a bitmap, then a blue circle and a white circle that
 * grow at the view's centre, and the view keeps redrawing itself while isAlive is true. onMeasure
 * must run before onDraw, because it creates the bitmap that onDraw paints first.
 */
package com.velletix.quanminsale.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class BubbleView extends View {

    private Bitmap bitmap;
    private Paint mPaint , mCirclePaint, mSmallCirclePaint;
    private Canvas mPaintCanvas;

    /** 控件的宽*/
    private int width;
    /** 控件的高*/
    private int height;

    /**
     * Outer radius in pixels. It starts at 15, grows by 0.5 each frame up to 36, and returns to 15
     * when the inner circle outgrows it.
     */
    private float circleR = 15;
    /**
     * Inner white radius, growing by 0.65 per frame from 0.
     */
    private float smallCircleR = 0;

    private boolean isAlive = true;

    public BubbleView(Context context) {
        super(context); initView();
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //要画气泡的大圆，小圆的参数设置
        initView();
    }

    private void initView(){

        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);

        //画大圆的画笔
        mCirclePaint = new Paint();
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setColor(Color.parseColor("#02A8F3"));

        PorterDuffXfermode srcut = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        //画小圆的画笔
        mSmallCirclePaint = new Paint();
        mSmallCirclePaint.setAntiAlias(true);
        mSmallCirclePaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        canvas.drawBitmap(bitmap, 0, 0, mPaint);

        canvas.drawCircle(width /2,height /2,circleR, mCirclePaint);

        canvas.drawCircle(width /2,height /2,smallCircleR, mSmallCirclePaint);
        // Worked cycle: the outer circle reaches 36 after 42 frames (15 + 42 × 0.5), and the inner
        // one passes it at frame 56 (56 × 0.65 = 36.4), so the pulse restarts every 56 frames.
        smallCircleR += 0.65;
        if(circleR < 36){
            circleR += 0.5;
        }

        if(smallCircleR > circleR){
            //小圆超过大圆时，两个圆的半径恢复初值
            smallCircleR = 0;
            circleR = 15;
        }
        // postInvalidate schedules the next frame, making this a continuous loop that ends only
        // when stop clears isAlive.
        if (isAlive){
            postInvalidate();
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        //将画出的图，生在到内存中的Bitmap中
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        mPaintCanvas = new Canvas(bitmap);
    }

    /**
     * Needed to resume after stop, since a stopped view no longer schedules frames on its own.
     */
    public void start() {
        isAlive = true;
        postInvalidate();
    }

    /**
     * The frame already scheduled still draws; the loop ends there because that frame posts no
     * further redraw.
     */
    public void stop(){
        isAlive = false;
    }
}

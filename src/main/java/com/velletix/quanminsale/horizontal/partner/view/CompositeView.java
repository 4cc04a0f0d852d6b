/*
 * Draws four concentric animated arcs, one per status count, with a legend of count and label
 * beside the top of each ring. setCounts parses the four strings and scales each count against the
 * largest, so the largest sweeps maxSweep degrees; it then starts one ValueAnimator per ring. Each
 * animator writes its sweep field and invalidates, and onDraw paints the current sweeps. onMeasure
 * must run before onDraw because it builds the ring bounds, insetting each ring by the same offset
 * used as its legend row's y, so every label sits level with the top of its ring. A zero count
 * draws a short vertical tick after its label instead of an arc.
 */
package com.velletix.quanminsale.horizontal.partner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.StringUtils;

public class CompositeView extends View {
    /**
     * Largest of the four counts, the divisor that turns each count into a fraction of maxSweep.
     */
    private int maxCount;
    private RectF mountedBounds, acceptedBounds, signedBounds, expiredBounds;
    private Paint mountedPaint = new Paint(), acceptedPaint = new Paint(), signedPaint = new Paint(), expiredPaint = new Paint();
    private float maxSweep = 270f;//最大弧度
    private String mountedLabel = "已挂盘", acceptedLabel = "已接盘", signedLabel = "已签约", expiredLabel = "已失效";

    /**
     * Current animated sweep of each arc in degrees, written by the animator listeners and read by
     * onDraw.
     */
    private float mountedSweep, acceptedSweep, signedSweep, expiredSweep;
    private Paint labelPaint = new Paint();

    /**
     * Paints for the short tick shown instead of an arc when a count is zero; they share the arc
     * colours but use a fixed 8-pixel stroke.
     */
    private Paint mountedLinePaint, acceptedLinePaint, signedLinePaint, expiredLinePaint;

    private Paint valuePaint = new Paint();

    private int mountedCount, acceptedCount, signedCount, expiredCount;
    private int strokeWidth = 0;
    /**
     * Pixel widths of each count's text, measured in setCounts so onDraw can end the number just
     * left of its label.
     */
    private float mountedValueWidth, acceptedValueWidth, signedValueWidth, expiredValueWidth;
    /**
     * Vertical positions of the four legend rows; onMeasure also uses each one as the inset of its
     * ring's bounds.
     */
    private int mountedY, acceptedY, signedY, expiredY;
    private int labelX;
    private int textPadding;

    private ValueAnimator mountedAnimator, acceptedAnimator, signedAnimator, expiredAnimator;
    private Context context;
    private int labelGap;

    public CompositeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mountedPaint.setAntiAlias(true);
        acceptedPaint.setAntiAlias(true);
        signedPaint.setAntiAlias(true);
        expiredPaint.setAntiAlias(true);

        mountedPaint.setColor(Color.parseColor("#283f55"));
        acceptedPaint.setColor(Color.parseColor("#1b608e"));
        signedPaint.setColor(Color.parseColor("#2c9be4"));
        expiredPaint.setColor(Color.parseColor("#15d5ec"));

        mountedLinePaint = new Paint();
        mountedLinePaint.setAntiAlias(true);
        mountedLinePaint.setColor(Color.parseColor("#283f55"));
        mountedLinePaint.setStyle(Paint.Style.STROKE);
        mountedLinePaint.setStrokeWidth(8);

        acceptedLinePaint = new Paint();
        acceptedLinePaint.setAntiAlias(true);
        acceptedLinePaint.setColor(Color.parseColor("#1b608e"));
        acceptedLinePaint.setStyle(Paint.Style.STROKE);
        acceptedLinePaint.setStrokeWidth(8);

        signedLinePaint = new Paint();
        signedLinePaint.setAntiAlias(true);
        signedLinePaint.setColor(Color.parseColor("#2c9be4"));
        signedLinePaint.setStyle(Paint.Style.STROKE);
        signedLinePaint.setStrokeWidth(8);
        expiredLinePaint = new Paint();
        expiredLinePaint.setAntiAlias(true);
        expiredLinePaint.setColor(Color.parseColor("#15d5ec"));
        expiredLinePaint.setStyle(Paint.Style.STROKE);
        expiredLinePaint.setStrokeWidth(8);
        // Dimensions are read from resources in pixels, so spacing and ring widths scale with
        // screen density.
        labelGap = (int) this.context.getResources().getDimension(R.dimen.dp12);
        mountedY = (int) this.context.getResources().getDimension(R.dimen.dp10);
        acceptedY = (int) this.context.getResources().getDimension(R.dimen.dp26);
        signedY = (int) this.context.getResources().getDimension(R.dimen.dp42);
        expiredY = (int) this.context.getResources().getDimension(R.dimen.dp58);
        textPadding = (int) this.context.getResources().getDimension(R.dimen.dp4);
        strokeWidth = (int)context.getResources().getDimension(R.dimen.dp13);

        mountedPaint.setStyle(Paint.Style.STROKE);
        mountedPaint.setStrokeWidth(strokeWidth);
        acceptedPaint.setStyle(Paint.Style.STROKE);
        acceptedPaint.setStrokeWidth(strokeWidth);
        signedPaint.setStyle(Paint.Style.STROKE);
        signedPaint.setStrokeWidth(strokeWidth);
        expiredPaint.setStyle(Paint.Style.STROKE);
        expiredPaint.setStrokeWidth(strokeWidth);
        labelPaint.setAntiAlias(true);
        valuePaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#7bade5"));
        valuePaint.setColor(Color.parseColor("#ffffff"));
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp10));
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.sp10));
        // One animator per ring is created here and reused, while setCounts only reconfigures and
        // restarts them.
        mountedAnimator = new ValueAnimator();
        acceptedAnimator = new ValueAnimator();
        signedAnimator = new ValueAnimator();
        expiredAnimator = new ValueAnimator();

        labelX = (int) this.context.getResources().getDimension(R.dimen.dp60);
    }

    /**
     * EXACTLY uses the offered size. AT_MOST uses the smaller of defaultSize and the offered size.
     * UNSPECIFIED uses defaultSize.
     */
    private int measureSize(int mesureSpec, int defaultSize) {
        int mode = MeasureSpec.getMode(mesureSpec);
        int size = MeasureSpec.getSize(mesureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;


    }

    public void setCounts(String _mountedCount, String _acceptedCount, String _signedCount, String _expiredCount) {
        expiredCount = StringUtils.toInt(_expiredCount);
        acceptedCount = StringUtils.toInt(_acceptedCount);
        mountedCount = StringUtils.toInt(_mountedCount);
        signedCount = StringUtils.toInt(_signedCount);
        // valuePaint's text size is set in the constructor, so these widths match what onDraw
        // renders.
        mountedValueWidth = this.valuePaint.measureText(String.valueOf(mountedCount));
        acceptedValueWidth = this.valuePaint.measureText(String.valueOf(acceptedCount));
        signedValueWidth = this.valuePaint.measureText(String.valueOf(signedCount));
        expiredValueWidth = this.valuePaint.measureText(String.valueOf(expiredCount));
        // onDraw resets each arc paint to strokeWidth before drawing an arc, so the 8-pixel width
        // set here for a zero count does not reach the screen; the tick uses the separate line
        // paint.
        if(expiredCount==0){
            expiredPaint.setStrokeWidth(8);
        }
        if(acceptedCount==0){
            acceptedPaint.setStrokeWidth(8);
        }
        if(mountedCount==0){
            mountedPaint.setStrokeWidth(8);
        }
        if(signedCount==0){
            signedPaint.setStrokeWidth(8);
        }


        // Example: counts mounted 10, accepted 5, signed 0 and expired 2 give maxCount 10 and
        // target sweeps of 270, 135, 0 and 54 degrees. The arithmetic is in float, so a count of 1
        // against a maximum of 7 sweeps about 38.6 degrees.
        maxCount = Math.max(expiredCount, acceptedCount);
        maxCount = Math.max(mountedCount, maxCount);
        maxCount = Math.max(signedCount, maxCount);
        mountedAnimator.setFloatValues(0, maxSweep * mountedCount / maxCount);
        acceptedAnimator.setFloatValues(0, maxSweep * acceptedCount / maxCount);
        signedAnimator.setFloatValues(0, maxSweep * signedCount / maxCount);
        expiredAnimator.setFloatValues(0, maxSweep * expiredCount / maxCount);
        mountedAnimator.setDuration(2000);
        acceptedAnimator.setDuration(2000);
        signedAnimator.setDuration(2000);
        expiredAnimator.setDuration(2000);

        // Listeners are removed before new ones are added so repeated setCounts calls do not stack
        // updates on the same animator.
        mountedAnimator.removeAllUpdateListeners();
        acceptedAnimator.removeAllUpdateListeners();
        signedAnimator.removeAllUpdateListeners();
        expiredAnimator.removeAllUpdateListeners();
        mountedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mountedSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        acceptedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                acceptedSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        signedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                signedSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        expiredAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                expiredSweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Each call grows every ring from 0 to its target over 2000 ms, all four together.
        mountedAnimator.start();
        acceptedAnimator.start();
        signedAnimator.start();
        expiredAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero count draws a vertical tick labelGap past the end of its label text, spanning
        // textPadding above and below the row's y, in place of an arc.
        if (mountedCount == 0) {
            int w = (int) labelPaint.measureText(mountedLabel);
            canvas.drawLine(labelX + w+labelGap, mountedY - textPadding, labelX + w+labelGap, mountedY + textPadding, mountedLinePaint);
        } else {
            mountedPaint.setStrokeWidth(strokeWidth);
            // On Android's canvas -90 degrees points straight up and angles grow clockwise, so
            // arcs start just left of 12 o'clock and sweep clockwise; each inner ring starts one
            // degree further left.
            canvas.drawArc(mountedBounds, -95, mountedSweep, false, mountedPaint);
        }
        if (acceptedCount == 0) {
            int w = (int) labelPaint.measureText(acceptedLabel);
            canvas.drawLine(labelX + w+labelGap, acceptedY - textPadding, labelX + w+labelGap, acceptedY + textPadding, acceptedLinePaint);
        } else {
            acceptedPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(acceptedBounds, -96, acceptedSweep, false, acceptedPaint);
        }
        if (signedCount == 0) {
            int w = (int) labelPaint.measureText(signedLabel);
            canvas.drawLine(labelX + w+labelGap, signedY - textPadding, labelX + w+labelGap, signedY + textPadding, signedLinePaint);
        } else {
            signedPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(signedBounds, -97, signedSweep, false, signedPaint);
        }
        if (expiredCount == 0) {
            int w = (int) labelPaint.measureText(expiredLabel);
            canvas.drawLine(labelX + w+labelGap, expiredY - textPadding, labelX + w+labelGap, expiredY + textPadding, expiredLinePaint);
        } else {
            expiredPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(expiredBounds, -98, expiredSweep, false, expiredPaint);
        }


        // Text is drawn after the arcs so it stays on top. Each label starts at labelX on a
        // baseline textPadding below its row's y, and its count is right-aligned to end
        // textPadding before it, using the widths from setCounts.
        canvas.drawText(mountedLabel, labelX, mountedY + textPadding, labelPaint);
        canvas.drawText(String.valueOf(mountedCount), labelX - mountedValueWidth - textPadding, mountedY + textPadding, valuePaint);


        canvas.drawText(acceptedLabel, labelX, acceptedY + textPadding, labelPaint);
        canvas.drawText(String.valueOf(acceptedCount), labelX - acceptedValueWidth - textPadding, acceptedY + textPadding, valuePaint);

        canvas.drawText(signedLabel, labelX, signedY + textPadding, labelPaint);
        canvas.drawText(String.valueOf(signedCount), labelX - signedValueWidth - textPadding, signedY + textPadding, valuePaint);

        canvas.drawText(expiredLabel, labelX, expiredY + textPadding, labelPaint);
        canvas.drawText(String.valueOf(expiredCount), labelX - expiredValueWidth - textPadding, expiredY + textPadding, valuePaint);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size constraint the view falls back to 200 by 200 pixels, and under AT_MOST it
        // never exceeds that.
        int width = measureSize(widthMeasureSpec, 200);
        int height = measureSize(heightMeasureSpec, 200);
        // Each ring's rectangle is the view inset on all sides by its row offset, so outer rings
        // use smaller offsets; for example, an inset of 30 in a 200-pixel square gives a 140-pixel
        // ring. A non-square view turns the rings into ellipses.
        mountedBounds = new RectF(mountedY, mountedY, width - mountedY, height - mountedY);
        acceptedBounds = new RectF(acceptedY, acceptedY, width - acceptedY, height - acceptedY);
        signedBounds = new RectF(signedY, signedY, width - signedY, height - signedY);
        expiredBounds = new RectF(expiredY, expiredY, width - expiredY, height - expiredY);

        setMeasuredDimension(width, height);
    }


}

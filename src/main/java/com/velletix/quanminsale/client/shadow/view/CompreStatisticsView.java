/*
 * Draws four concentric arcs for the reported, accepted, visited and dealt counts, each with a
 * text label and its count drawn just left of the label. setData parses the four count strings and
 * caches the width of each count's text. It then animates each arc's sweep from 0 over two seconds
 * to a share of 270 degrees, and the animator listeners store the current sweep and redraw.
 * onMeasure builds the arc rectangles from the same inset values that place the label rows, so
 * each row lies on its own ring, and onDraw draws a short tick in place of the arc for a zero
 * count.
 */
package com.velletix.quanminsale.client.shadow.view;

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

public class CompreStatisticsView extends View {

    private Context context;
    private Paint reportedArcPaint = new Paint();
    private Paint acceptedArcPaint = new Paint();
    private Paint visitedArcPaint = new Paint();
    private Paint dealtArcPaint = new Paint();

    private RectF reportedRect;
    private RectF acceptedRect;
    private RectF visitedRect;
    private RectF dealtRect;

    /**
     * This is the largest sweep any arc reaches; the larger of the reported and accepted counts
     * maps to it.
     */
    private float arcSweepTotal = 270f;
    private float sweepReported;
    private float sweepAccepted;
    private float sweepVisited;
    private float sweepDealt;

    private String labelReported = "已报备";
    private String labelAccepted = "已受理";
    private String labelVisited = "已到访";
    private String labelDealt = "已成交";

    private Paint labelPaint = new Paint();
    private Paint reportedZeroPaint;
    private Paint acceptedZeroPaint;
    private Paint visitedZeroPaint;
    private Paint dealtZeroPaint;
    private Paint valuePaint = new Paint();
    /**
     * This is the arc stroke width from resources; the zero-count paints use a fixed 8-pixel
     * stroke instead.
     */
    private int strokeWidth = 0;
    /**
     * Each of these values is both the inset of that ring's rectangle in onMeasure and the y
     * position of its label row in onDraw.
     */
    private int reportedY;
    private int acceptedY;
    private int visitedY;
    private int dealtY;
    /**
     * This is half the height of a zero-count tick, the gap between a count's right edge and
     * valueColumnX, and the drop from a row's y to its text baseline.
     */
    private int textOffset;
    private int labelGap;
    /**
     * Labels start at this x, and counts end just to the left of it.
     */
    private int valueColumnX;

    private ValueAnimator animReported;
    private ValueAnimator animAccepted;
    private ValueAnimator animVisited;
    private ValueAnimator animDealt;

    private int reportedCount;
    private int acceptedCount;
    private int visitedCount;
    private int dealtCount;

    /**
     * These count-text widths are measured in setData and used to right-align each count against
     * valueColumnX; they stay zero until setData runs.
     */
    private float reportedTextWidth;
    private float acceptedTextWidth;
    private float visitedTextWidth;
    private float dealtTextWidth;

    public CompreStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        reportedArcPaint.setAntiAlias(true);
        acceptedArcPaint.setAntiAlias(true);
        visitedArcPaint.setAntiAlias(true);
        dealtArcPaint.setAntiAlias(true);
        reportedArcPaint.setColor(Color.parseColor("#000163"));
        acceptedArcPaint.setColor(Color.parseColor("#0e10a0"));
        visitedArcPaint.setColor(Color.parseColor("#0205f1"));
        dealtArcPaint.setColor(Color.parseColor("#0066ff"));

        reportedZeroPaint = new Paint();
        reportedZeroPaint.setAntiAlias(true);
        reportedZeroPaint.setColor(Color.parseColor("#000163"));
        reportedZeroPaint.setStyle(Paint.Style.STROKE);
        reportedZeroPaint.setStrokeWidth(8f);
        acceptedZeroPaint = new Paint();
        acceptedZeroPaint.setAntiAlias(true);
        acceptedZeroPaint.setColor(Color.parseColor("#0e10a0"));
        acceptedZeroPaint.setStyle(Paint.Style.STROKE);
        acceptedZeroPaint.setStrokeWidth(8f);
        visitedZeroPaint = new Paint();
        visitedZeroPaint.setAntiAlias(true);
        visitedZeroPaint.setColor(Color.parseColor("#0205f1"));
        visitedZeroPaint.setStyle(Paint.Style.STROKE);
        visitedZeroPaint.setStrokeWidth(8f);
        dealtZeroPaint = new Paint();
        dealtZeroPaint.setAntiAlias(true);
        dealtZeroPaint.setColor(Color.parseColor("#0066ff"));
        dealtZeroPaint.setStyle(Paint.Style.STROKE);
        dealtZeroPaint.setStrokeWidth(8f);
        labelGap = (int) this.context.getResources().getDimension(R.dimen.dp12);
        reportedY = (int) this.context.getResources().getDimension(R.dimen.dp10);
        acceptedY = (int) this.context.getResources().getDimension(R.dimen.dp26);
        visitedY = (int) this.context.getResources().getDimension(R.dimen.dp42);
        dealtY = (int) this.context.getResources().getDimension(R.dimen.dp58);
        textOffset = (int) this.context.getResources().getDimension(R.dimen.dp4);
        strokeWidth = (int) context.getResources().getDimension(R.dimen.dp13);

        reportedArcPaint.setStyle(Paint.Style.STROKE);
        reportedArcPaint.setStrokeWidth(strokeWidth);
        acceptedArcPaint.setStyle(Paint.Style.STROKE);
        acceptedArcPaint.setStrokeWidth(strokeWidth);
        visitedArcPaint.setStyle(Paint.Style.STROKE);
        visitedArcPaint.setStrokeWidth(strokeWidth);
        dealtArcPaint.setStyle(Paint.Style.STROKE);
        dealtArcPaint.setStrokeWidth(strokeWidth);
        labelPaint.setAntiAlias(true);
        valuePaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#7bade5"));
        valuePaint.setColor(Color.parseColor("#ffffff"));
        labelPaint.setTextSize(context.getResources().getDimension(R.dimen.sp10));
        valuePaint.setTextSize(context.getResources().getDimension(R.dimen.sp10));

        // The animators are created empty here and given their ranges in setData, so the same four
        // are reused on every call.
        animReported = new ValueAnimator();
        animAccepted = new ValueAnimator();
        animVisited = new ValueAnimator();
        animDealt = new ValueAnimator();
        valueColumnX = (int) this.context.getResources().getDimension(R.dimen.dp60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero count draws a vertical tick 2 × textOffset tall, placed labelGap to the right of
        // that row's label text, instead of an arc.
        if (reportedCount == 0) {
            int reportedLen = (int) labelPaint.measureText(labelReported);
            canvas.drawLine(valueColumnX + reportedLen + labelGap, reportedY - textOffset, valueColumnX + reportedLen
                    + labelGap, reportedY + textOffset, reportedZeroPaint);
        } else {
            // This resets the stroke width, which setData sets to 8 when a count was zero at that
            // time.
            reportedArcPaint.setStrokeWidth(strokeWidth);
            // The arcs start a few degrees before twelve o'clock (-90 in Android's clockwise
            // angles), with each inner ring starting one degree further back.
            canvas.drawArc(reportedRect, -95, sweepReported, false, reportedArcPaint);
        }

        if (acceptedCount == 0) {
            int acceptedLen = (int) labelPaint.measureText(labelAccepted);
            canvas.drawLine(valueColumnX + acceptedLen + labelGap, acceptedY - textOffset, valueColumnX + acceptedLen
                    + labelGap, acceptedY + textOffset, acceptedZeroPaint);
        } else {
            acceptedArcPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(acceptedRect, -96, sweepAccepted, false, acceptedArcPaint);
        }

        if (visitedCount == 0) {
            int visitedLen = (int) labelPaint.measureText(labelVisited);
            canvas.drawLine(valueColumnX + visitedLen + labelGap, visitedY - textOffset, valueColumnX + visitedLen
                    + labelGap, visitedY + textOffset, visitedZeroPaint);
        } else {
            visitedArcPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(visitedRect, -97, sweepVisited, false, visitedArcPaint);
        }

        if (dealtCount == 0) {
            int dealtLen = (int) labelPaint.measureText(labelDealt);
            canvas.drawLine(valueColumnX + dealtLen + labelGap, dealtY - textOffset, valueColumnX + dealtLen
                    + labelGap, dealtY + textOffset, dealtZeroPaint);
        } else {
            dealtArcPaint.setStrokeWidth(strokeWidth);
            canvas.drawArc(dealtRect, -98, sweepDealt, false, dealtArcPaint);
        }

        // The label baseline sits textOffset below the row value, which is the centre line of that
        // ring's stroke at its top.
        canvas.drawText(labelReported, valueColumnX, reportedY + textOffset, labelPaint);
        // The count's x is valueColumnX minus its cached width minus textOffset, so the count ends
        // textOffset before the label; valueColumnX 60, width 14 and offset 4 give x = 42.
        canvas.drawText(
                String.valueOf(reportedCount),
                valueColumnX - reportedTextWidth - textOffset,
                reportedY + textOffset,
                valuePaint);

        canvas.drawText(labelAccepted, valueColumnX, acceptedY + textOffset, labelPaint);
        canvas.drawText(
                String.valueOf(acceptedCount),
                valueColumnX - acceptedTextWidth - textOffset,
                acceptedY + textOffset,
                valuePaint);
        canvas.drawText(labelVisited, valueColumnX, visitedY + textOffset, labelPaint);
        canvas.drawText(String.valueOf(visitedCount),
                valueColumnX - visitedTextWidth - textOffset,
                visitedY + textOffset,
                valuePaint);
        canvas.drawText(labelDealt, valueColumnX, dealtY + textOffset, labelPaint);
        canvas.drawText(String.valueOf(dealtCount),
                valueColumnX - dealtTextWidth - textOffset,
                dealtY + textOffset,
                valuePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 200 is in pixels. Under AT_MOST the smaller of 200 and the limit is used.
        int width = measureDimension(widthMeasureSpec, 200);
        int height = measureDimension(heightMeasureSpec, 200);
        // Each rectangle is inset by its row value on all four sides, so larger values give
        // smaller concentric rings; an inset of 30 on a 200 by 200 view spans 30 to 170.
        reportedRect = new RectF(reportedY, reportedY, width - reportedY, height - reportedY);
        acceptedRect = new RectF(acceptedY, acceptedY, width - acceptedY, height - acceptedY);
        visitedRect = new RectF(visitedY, visitedY, width - visitedY, height - visitedY);
        dealtRect = new RectF(dealtY, dealtY, width - dealtY, height - dealtY);

        setMeasuredDimension(width, height);
    }

    /**
     * An UNSPECIFIED spec falls through to the default size, and EXACTLY takes the parent's size
     * whatever the default is.
     */
    private int measureDimension(int measureSpec, int defaultSize) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size;
        if (specMode == MeasureSpec.EXACTLY) {
            size = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            size = Math.min(defaultSize, specSize);
        } else {
            size = defaultSize;
        }
        return size;
    }

    /**
     * Each call restarts all four animations from zero, so calling it again with the same data
     * replays the two-second sweep.
     */
    public void setData(String csReported, String csAccepted, String csVisited, String csDealt) {
        dealtCount = StringUtils.toInt(csDealt);
        acceptedCount = StringUtils.toInt(csAccepted);
        reportedCount = StringUtils.toInt(csReported);
        visitedCount = StringUtils.toInt(csVisited);
        // The widths are measured with valuePaint here so onDraw can right-align the counts
        // without measuring them every frame.
        reportedTextWidth = valuePaint.measureText(String.valueOf(reportedCount));
        acceptedTextWidth = valuePaint.measureText(String.valueOf(acceptedCount));
        visitedTextWidth = valuePaint.measureText(String.valueOf(visitedCount));
        dealtTextWidth = valuePaint.measureText(String.valueOf(dealtCount));
        if (dealtCount == 0) {
            dealtArcPaint.setStrokeWidth(8f);
        }
        if (acceptedCount == 0) {
            acceptedArcPaint.setStrokeWidth(8f);
        }
        if (reportedCount == 0) {
            reportedArcPaint.setStrokeWidth(8f);
        }
        if (visitedCount == 0) {
            visitedArcPaint.setStrokeWidth(8f);
        }
        // The larger of the reported and accepted counts becomes the 270-degree reference, and the
        // other arcs are scaled against it; reported 10, accepted 8, visited 5 and dealt 2 take
        // the else branch and give 270, 216, 135 and 54 degrees.
        if (acceptedCount > reportedCount) {
            // arcSweepTotal is a float, so the multiplication and division run in float and
            // fractional degrees are kept.
            animReported.setFloatValues(0, arcSweepTotal * reportedCount / acceptedCount);
            animAccepted.setFloatValues(0, arcSweepTotal);
            animVisited.setFloatValues(0, arcSweepTotal * visitedCount / acceptedCount);
            animDealt.setFloatValues(0, arcSweepTotal * dealtCount / acceptedCount);
        } else {
            animReported.setFloatValues(0, arcSweepTotal);
            animAccepted.setFloatValues(0, arcSweepTotal * acceptedCount / reportedCount);
            animVisited.setFloatValues(0, arcSweepTotal * visitedCount / reportedCount);
            animDealt.setFloatValues(0, arcSweepTotal * dealtCount / reportedCount);
        }
        animReported.setDuration(2000);
        animAccepted.setDuration(2000);
        animVisited.setDuration(2000);
        animDealt.setDuration(2000);
        // Clearing the listeners first stops repeated setData calls from stacking duplicate
        // listeners on the reused animators.
        animReported.removeAllUpdateListeners();
        animAccepted.removeAllUpdateListeners();
        animVisited.removeAllUpdateListeners();
        animDealt.removeAllUpdateListeners();
        animReported.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the animated sweep and invalidates, so onDraw reads the latest
                // value for every arc.
                sweepReported = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animAccepted.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepAccepted = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animVisited.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepVisited = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animDealt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweepDealt = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        // All four animations start together and share the 2000 ms duration, so the arcs grow in
        // step and finish at the same moment.
        animReported.start();
        animAccepted.start();
        animVisited.start();
        animDealt.start();
    }

}

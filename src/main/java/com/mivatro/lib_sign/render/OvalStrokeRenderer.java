/*
 * Draws a stroke by stamping filled ovals along each segment between consecutive sampled points,
 * linearly interpolating position and width between the segment's ends. While the stroke is in
 * progress, addInterpolatedPoints samples the Bézier curve at roughly one point per 20 px of raw
 * distance.
 */
package com.mivatro.lib_sign.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.mivatro.lib_sign.model.SignPoint;

public class OvalStrokeRenderer extends StrokeRenderer {

    @Override
    protected void drawAll(Canvas canvas) {
        // Starts at index 1 because draw has already set lastPoint to sample 0. Each drawn segment
        // runs from the previous sample to the current one.
        for (int i = 1; i < sampledPoints.size(); i++) {
            SignPoint currentPoint = sampledPoints.get(i);
            drawSegmentIfMoved(canvas, currentPoint, paint);
            lastPoint = currentPoint;
        }
    }



    @Override
    protected void addInterpolatedPoints(double dis) {

        // The cast applies to dis before dividing. For 45 px that gives 2 + 1 = 3 steps, so t = 0,
        // 1/3 and 2/3. t = 1 is never sampled; the next segment's start covers it.
        int points = (int) dis / 20 + 1;
        double inc = 1D / points;
        double t = 0;
        while (t < 1D) {
            SignPoint pt = bezier.getPoint(t);
            sampledPoints.add(pt);
            t += inc;
        }
    }

    @Override
    protected void drawSegment(Canvas canvas, SignPoint currentPoint, Paint paint) {
        drawInterpolatedOvals(canvas, lastPoint.x, lastPoint.y, lastPoint.width, currentPoint.x, currentPoint.y, currentPoint.width, paint);
    }

    private void drawInterpolatedOvals(Canvas canvas, double x0, double y0, double w0, double x1, double y1, double w1, Paint paint) {

        double dis = Math.hypot(x0 - x1, y0 - y1);

        int points;
        // Oval spacing depends on paint width: every 2 px below 6, every 4 px above 60, otherwise
        // every 3 px. A 10 px move with a 10 px pen stamps 4 ovals.
        if (paint.getStrokeWidth() < 6) {
            points = (int) (dis / 2) + 1;
        } else if (paint.getStrokeWidth() > 60) {
            points = (int) (dis / 4) + 1;
        } else {
            points = (int) (dis / 3) + 1;
        }
        double dx = (x1 - x0) / points;
        double dy = (y1 - y0) / points;
        double dw = (w1 - w0) / points;
        for (int i = 0; i < points; i++) {
            RectF rectF = new RectF();
            // Each oval is w/2 wide and w tall, centered on the current position. Stamping happens
            // before stepping, so the segment's end point is left for the next segment.
            rectF.set((float) (x0 - w0 / 4), (float) (y0 - w0 / 2), (float) (w0 / 4 + x0), (float) (w0 / 2 + y0));
            canvas.drawOval(rectF, paint);
            x0 += dx;
            y0 += dy;
            w0 += dw;
        }


    }


}

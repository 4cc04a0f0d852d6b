/*
 * Turns touch events into a variable-width stroke. setPaint must come first, because startStroke
 * throws without a paint and the base width is taken from it. startStroke clears the buffers and
 * starts at 70% width. addPoint derives a width from the distance moved, feeds the point to the
 * Bézier curve and has the subclass append samples. endStroke adds a zero-width final node,
 * samples the rest of the curve, draws every sample through the subclass's drawAll and clears all
 * points. Each point only tracks the one pointer recorded at touch-down.
 */
package com.mivatro.lib_sign.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.mivatro.lib_sign.bezier.BezierCurve;
import com.mivatro.lib_sign.model.RawPoint;
import com.mivatro.lib_sign.model.SignPoint;

import java.util.ArrayList;

public abstract class StrokeRenderer {

    protected Paint paint;
    protected ArrayList<SignPoint> sampledPoints = new ArrayList<>();
    protected ArrayList<SignPoint> rawPoints = new ArrayList<>();
    protected SignPoint lastPoint;
    protected SignPoint previousPoint = new SignPoint(0, 0);
    protected BezierCurve bezier = new BezierCurve();
    private double lastWidth;
    private double speed;
    private double baseStrokeWidth;
    //记录笔迹的id，防止多笔同时画的bug
    private int pointerId = 0;


    /**
     * The base width is captured only here, so later changes to the paint's stroke width don't
     * affect computed widths until setPaint is called again.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
        baseStrokeWidth = paint.getStrokeWidth();
    }

    /**
     * 绘制一笔的全部笔迹
     *
     * @param canvas
     */
    public void draw(Canvas canvas) {
        //画笔为填充模式
        paint.setStyle(Paint.Style.FILL);
        // The paint is switched to fill mode even when there are no samples to draw.
        if (sampledPoints == null || sampledPoints.size() < 1) return;
        lastPoint = sampledPoints.get(0);
        drawAll(canvas);
    }

    /**
     * 绘制全部采样点
     */
    protected abstract void drawAll(Canvas canvas);


    /**
     * 触摸事件
     *
     * @param event
     * @param canvas
     * @return
     */
    public boolean handleTouch(MotionEvent event, Canvas canvas) {
        boolean process = false;
        // ANDing the raw action with its masked form leaves just the masked action code, so
        // pointer-index bits can't change which case runs.
        final int action = event.getAction() & event.getActionMasked();
        final MotionEvent e = MotionEvent.obtain(event);
        switch (action) {
            // 第一根手指落地
            case MotionEvent.ACTION_DOWN: {
                pointerId = e.getPointerId(0);
                startStroke(toRawPoint(e), canvas);
                process = true;
                break;
            }
            //第二根手指落地
            case MotionEvent.ACTION_POINTER_DOWN: {
                //取消第一笔
                pointerId = 0;
                // Speed is reset, and distance is measured from the second finger's position from
                // now on.
                speed = 0;
                previousPoint = new SignPoint(e.getX(e.getActionIndex()), e.getY(e.getActionIndex()));
                process = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // For MOVE events the action index is 0, so only moves whose first pointer matches
                // the recorded id add points.
                if (pointerId == e.getPointerId(e.getActionIndex())) {
                    addPoint(toRawPoint(e), canvas);
                }
                process = true;
                break;
            }
            //第二根手指抬起
            case MotionEvent.ACTION_POINTER_UP: {
                // Whichever finger lifts, the stroke ends at the position of the pointer at index
                // 0.
                endStroke(toRawPoint(e), canvas);
                process = true;
                break;
            }
            //第一根手指抬起
            case MotionEvent.ACTION_UP: {
                pointerId = e.getPointerId(0);
                endStroke(toRawPoint(e), canvas);
                process = true;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            default:
                process = false;
                break;
        }
        return process;
    }

    /**
     * 开始一笔
     */
    public void startStroke(RawPoint point, Canvas canvas) {
        // Guards against startStroke running before setPaint.
        if (paint == null) {
            throw new NullPointerException("paint不能为null");
        }
        // By default replacePaint returns null, which keeps the current paint. A subclass can
        // return a different paint for each new stroke.
        if (replacePaint(paint) != null) {
            this.paint = replacePaint(paint);
        }
        rawPoints.clear();
        sampledPoints.clear();
        SignPoint startPoint = new SignPoint(point.x, point.y);

        // The stroke starts at 70% of the base width, so a 10 px pen begins at 7 px.
        lastWidth = 0.7 * baseStrokeWidth;
        startPoint.width = (float) lastWidth;
        this.speed = 0D;
        rawPoints.add(startPoint);
        this.previousPoint = startPoint;
    }

    /**
     * 替换笔
     *
     * @param paint
     * @return
     */
    protected Paint replacePaint(Paint paint) {

        return null;
    }

    /**
     * 中间笔迹
     *
     * @param point
     * @param canvas
     */
    public void addPoint(RawPoint point, Canvas canvas) {
        SignPoint newPoint = new SignPoint(point.x, point.y);
        //hypot 前面的平方和开根号
        double distance = Math.hypot(newPoint.x - previousPoint.x, newPoint.y - previousPoint.y);
        //速度
        double lastSpeed = distance * 0.006000000052154064D;
        double width;

        // rawPoints holds only the start point on the first move, so this branch runs once per
        // stroke and sets up the curve from two points. Later moves add nodes instead.
        if (rawPoints.size() < 2) {
            //片段小于2个点
            width = computeWidth(lastSpeed, this.speed, distance, 1.7D, this.lastWidth);
            newPoint.width = (float) width;
            this.bezier.init(this.previousPoint, newPoint);
        } else {
            //片段不少于2个点
            this.speed = lastSpeed;
            width = computeWidth(lastSpeed, this.speed, distance, 1.7D, this.lastWidth);
            newPoint.width = (float) width;
            this.bezier.addNode(newPoint);

        }

        this.lastWidth = width;
        this.rawPoints.add(newPoint);

        // The subclass turns the distance moved into a number of curve samples.
        addInterpolatedPoints(distance);

        this.previousPoint = newPoint;

    }

    /**
     * 这一笔结束
     *
     * @param point
     * @param canvas
     */
    public void endStroke(RawPoint point, Canvas canvas) {
        // Returns when no stroke has started, or when the previous endStroke has already cleared
        // the points.
        if (rawPoints.size() == 0) {
            return;
        }
        lastPoint = new SignPoint(point.x, point.y);
        double distance = Math.hypot(lastPoint.x - previousPoint.x, lastPoint.y - previousPoint.y);
        // A final width of 0 makes the stroke taper to a point.
        lastPoint.width = 0;
        rawPoints.add(lastPoint);

        bezier.addNode(lastPoint);
        // The same step count, one per 20 px plus one, is used for both sampling passes.
        int points = (int) distance / 20 + 1;
        double inc = 1D / points;
        double t = 0;
        while (t < 1D) {
            SignPoint pt = bezier.getPoint(t);
            sampledPoints.add(pt);
            t += inc;
        }
        // The curve is sampled a second time after end() to cover the part still left once the
        // curve is ended.
        bezier.end();
        t = 0;
        while (t < 1D) {
            SignPoint pt = bezier.getPoint(t);
            sampledPoints.add(pt);
            t += inc;
        }

        draw(canvas);

        // Clearing after drawing makes a second endStroke with no new startStroke return early.
        clearPoints();

    }

    /**
     * 加插值点
     *
     * @param distance
     */
    protected abstract void addInterpolatedPoints(double distance);

    /**
     * 计算笔宽
     *
     * @param lastSpeed
     * @param speed
     * @param distance
     * @param factor
     * @param lastWidth
     * @return
     */
    public double computeWidth(double lastSpeed, double speed, double distance, double factor, double lastWidth) {
        // The result is base × (2·factor)^−(0.6·lastSpeed + 0.4·speed). With factor 1.7, a base of
        // 10 and a weighted speed of 0.6, that gives 10 × e^(−0.734) ≈ 4.8 px. Only the two speeds
        // and factor change the result.
        double width = baseStrokeWidth;
        double expWidth = -(0.6D * lastSpeed + 0.4D * speed) * Math.log(factor * 2D);
        expWidth = Math.exp(expWidth) * width;
        return expWidth;
    }

    /**
     * 触摸事件转为原始点
     *
     * @param motionEvent
     * @return
     */
    public RawPoint toRawPoint(MotionEvent motionEvent) {
        // Always reads the pointer at index 0, whichever pointer caused the event.
        return new RawPoint(motionEvent.getX(0), motionEvent.getY(0), motionEvent.getPressure(), motionEvent.getToolType(0));
    }

    protected abstract void drawSegment(Canvas canvas, SignPoint currentPoint, Paint paint);

    public void clearPoints() {
        rawPoints.clear();
        sampledPoints.clear();
    }

    protected void drawSegmentIfMoved(Canvas canvas, SignPoint currentPoint, Paint paint) {
        // Skips samples at exactly the same coordinates. The caller advances lastPoint either way.
        if (this.lastPoint.x != currentPoint.x || this.lastPoint.y != currentPoint.y) {
            this.drawSegment(canvas, currentPoint, paint);
        }
    }
}

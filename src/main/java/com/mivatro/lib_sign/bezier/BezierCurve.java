package com.mivatro.lib_sign.bezier;

import com.mivatro.lib_sign.model.SignPoint;

/**
 * Quadratic Bezier pieces through the midpoints of the touch points, each touch point being the
 * control point of its piece, so the stroke bends smoothly. Width is interpolated the same way as
 * x and y.
 */
public class BezierCurve {

    private final SignPoint source = new SignPoint();
    private final SignPoint control = new SignPoint();
    private final SignPoint destination = new SignPoint();
    private final SignPoint nextControl = new SignPoint();

    public BezierCurve() {
    }

    /**
     * First piece of a stroke, from the start point to the midpoint towards the second point.
     */
    public void init(SignPoint last, SignPoint current) {
        source.copyFrom(last);
        destination.set(mid(last.x, current.x), mid(last.y, current.y), mid(last.width, current.width));
        control.set(mid(last.x, destination.x), mid(last.y, destination.y), mid(last.width, destination.width));
        nextControl.copyFrom(current);
    }

    /**
     * Next piece: from the previous piece's end to the midpoint between the last touch point and
     * this one, bending through the last touch point.
     */
    public void addNode(SignPoint current) {
        source.copyFrom(destination);
        control.copyFrom(nextControl);
        destination.set(mid(nextControl.x, current.x), mid(nextControl.y, current.y), mid(nextControl.width, current.width));
        nextControl.copyFrom(current);
    }

    /**
     * Last piece of a stroke: from the previous piece's end to the last touch point.
     */
    public void end() {
        source.copyFrom(destination);
        control.set(mid(nextControl.x, source.x), mid(nextControl.y, source.y), mid(nextControl.width, source.width));
        destination.copyFrom(nextControl);
    }

    /**
     * The point of the current piece at t (0 = its start, 1 = its end).
     */
    public SignPoint getPoint(double t) {
        SignPoint point = new SignPoint();
        point.set(at(source.x, control.x, destination.x, t), at(source.y, control.y, destination.y, t),
                at(source.width, control.width, destination.width, t));
        return point;
    }

    private static float at(float p0, float p1, float p2, double t) {
        double u = 1 - t;
        return (float) (u * u * p0 + 2 * t * u * p1 + t * t * p2);
    }

    private static float mid(float a, float b) {
        return (a + b) / 2;
    }
}

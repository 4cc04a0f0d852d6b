// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): a point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static MPPointF getInstance(float x, float y) {
        return new MPPointF(x, y);
    }

    public float getX() { return x; }

    public float getY() { return y; }
}

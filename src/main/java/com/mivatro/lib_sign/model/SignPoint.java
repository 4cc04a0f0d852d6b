/*
 * A mutable point on a stroke with its drawn width and an alpha that starts at 255. Renderers
 * create, reuse and copy these as curve and sample points.
 */
package com.mivatro.lib_sign.model;

public class SignPoint {
    public int alpha = 255;
    public float x;
    public float y;
    public float width;

    public SignPoint() {
    }

    public SignPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }


    /**
     * Alpha is not copied, so the target keeps its own.
     */
    public void copyFrom(SignPoint s) {
        this.x = s.x;
        this.y = s.y;
        this.width = s.width;
    }

    @Override
    public String toString() {
        return "X = " + x + "; Y = " + y + "; W = " + width;
    }
}

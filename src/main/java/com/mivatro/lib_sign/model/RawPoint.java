/*
 * Holds one touch sample's position, pressure and tool type, as read by StrokeRenderer.toRawPoint.
 */
package com.mivatro.lib_sign.model;

public class RawPoint {
    public float x;
    public float y;
    public float pressure;
    public int toolType;

    public RawPoint(float x, float y, float pressure, int toolType) {
        this.x = x;
        this.y = y;
        this.pressure = pressure;
        this.toolType = toolType;
    }
}

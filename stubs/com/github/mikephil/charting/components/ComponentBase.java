// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): what every chart component has (on/off, text colour and size, offsets).
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public boolean isEnabled() { return mEnabled; }

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public float getXOffset() { return mXOffset; }

    public void setXOffset(float x) { mXOffset = x; }

    public float getYOffset() { return mYOffset; }

    public void setYOffset(float y) { mYOffset = y; }

    public float getTextSize() { return mTextSize; }

    public void setTextSize(float size) { mTextSize = Math.max(6f, Math.min(24f, size)); }

    public int getTextColor() { return mTextColor; }

    public void setTextColor(int color) { mTextColor = color; }
}

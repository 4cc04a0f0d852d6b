// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): charts with x and y axes. Values are placed linearly between the axes' ranges.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean dragEnabled = true;
    private boolean drawGridBackground;
    private float scaleX = 1f, scaleY = 1f;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }

    public boolean isScaleXEnabled() { return scaleXEnabled; }

    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }

    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }

    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }

    /** The smallest zoom the chart may show (and at least the zoom it shows now). */
    public void setScaleMinima(float scaleX, float scaleY) {
        this.scaleX = Math.max(1f, scaleX);
        this.scaleY = Math.max(1f, scaleY);
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        xAxis.calculate(mData.getXMin() - xPadding(), mData.getXMax() + xPadding());
        float yMin = Math.min(0f, mData.getYMin());
        axisLeft.calculate(yMin, mData.getYMax());
        axisRight.calculate(yMin, mData.getYMax());
    }

    protected float xPadding() {
        return 0f;
    }

    protected float left() { return dp(32) + extraLeft; }

    protected float top() { return dp(10) + extraTop; }

    protected float right() { return getWidth() - dp(10) - extraRight; }

    protected float bottom() { return getHeight() - dp(20) - extraBottom; }

    /** The visible x range: the whole range divided by the x zoom. */
    protected float xRange() {
        return (xAxis.mAxisMaximum - xAxis.mAxisMinimum) / scaleX;
    }

    protected float px(float x) {
        return left() + (x - xAxis.mAxisMinimum) / xRange() * (right() - left());
    }

    protected float py(float y) {
        float range = axisLeft.mAxisMaximum - axisLeft.mAxisMinimum;
        return bottom() - (y - axisLeft.mAxisMinimum) / range * (bottom() - top());
    }

    @Override
    protected void drawData(Canvas canvas) {
        notifyDataSetChanged();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(dp(xAxis.getTextSize()));
        paint.setStrokeWidth(1f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.CENTER);
            float step = xAxis.getGranularity() <= 0 ? 1f : xAxis.getGranularity();
            float start = (float) Math.ceil(xAxis.mAxisMinimum / step) * step;
            int drawn = 0;
            for (float x = start; x <= xAxis.mAxisMinimum + xRange() && drawn < 100; x += step, drawn++) {
                float labelX = xAxis.isCenterAxisLabelsEnabled() ? x + step / 2f : x;
                canvas.drawText(xAxis.getFormattedLabel(x), px(labelX), getHeight() - dp(6), paint);
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            int n = Math.max(2, axisLeft.getLabelCount());
            for (int i = 0; i < n; i++) {
                float v = axisLeft.mAxisMinimum + (axisLeft.mAxisMaximum - axisLeft.mAxisMinimum) * i / (n - 1);
                float y = py(v);
                canvas.drawText(axisLeft.getFormattedLabel(v), left() - dp(4), y, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(left(), y, right(), y, paint);
                    paint.setColor(axisLeft.getTextColor());
                }
            }
        }
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        drawSets(canvas);
    }

    protected abstract void drawSets(Canvas canvas);

    protected String valueText(DataSet<? extends Entry> set, Entry e) {
        return set.getValueFormatter() != null ? set.getValueFormatter().getPointLabel(e) : String.valueOf(e.getY());
    }

    @Override
    protected float[] markerPosition(Entry e, Highlight h) {
        return new float[]{px(e.getX()), py(e.getY())};
    }
}

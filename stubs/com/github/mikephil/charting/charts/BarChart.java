// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): a bar chart, drawn as plain filled bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean drawBarShadow;
    private boolean drawValueAboveBar = true;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }

    public boolean isDrawBarShadowEnabled() { return drawBarShadow; }

    public void setDrawValueAboveBar(boolean enabled) { drawValueAboveBar = enabled; }

    public void setFitBars(boolean enabled) { fitBars = enabled; }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (getBarData() == null) throw new RuntimeException("You need to set data for the chart before grouping bars.");
        getBarData().groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    public BarData getBarData() {
        return mData;
    }

    @Override
    protected float xPadding() {
        return mData == null ? 0.5f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawSets(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        for (BarDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(px(e.getX() - half), py(Math.max(0, e.getY())), px(e.getX() + half), py(Math.min(0, e.getY())), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor(i));
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    String text = set.getValueFormatter() != null ? set.getValueFormatter().getBarLabel(e) : String.valueOf(e.getY());
                    canvas.drawText(text, px(e.getX()), py(e.getY()) - dp(3), paint);
                }
            }
        }
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): a set of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private int barShadowColor = 0xFFD7D7D7;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    public int getBarShadowColor() { return barShadowColor; }

    public void setBarShadowColor(int color) { barShadowColor = color; }

    public int getHighLightAlpha() { return highLightAlpha; }

    public void setHighLightAlpha(int alpha) { highLightAlpha = alpha; }
}

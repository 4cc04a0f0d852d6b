// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): bar data; groupBars places the sets' bars side by side.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData() {
        super();
    }

    public BarData(BarDataSet... dataSets) {
        super(dataSets);
    }

    public BarData(List<BarDataSet> dataSets) {
        super(dataSets);
    }

    public float getBarWidth() { return barWidth; }

    public void setBarWidth(float width) { barWidth = width; }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    /** Moves each group's bars to sit next to each other, groups starting at fromX. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mDataSets.size() <= 1) throw new RuntimeException("BarData needs to hold at least 2 BarDataSets to allow grouping.");
        int groups = 0;
        for (BarDataSet set : mDataSets) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : mDataSets) {
                x += barSpace / 2f;
                if (i < set.getEntryCount()) set.getEntryForIndex(i).setX(x + barWidth / 2f);
                x += barWidth + barSpace / 2f;
            }
        }
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): values as percentages ("12.3 %"); for a pie, only when the chart uses percent values.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

public class PercentFormatter extends ValueFormatter {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");
    private PieChart pieChart;

    public PercentFormatter() {
    }

    public PercentFormatter(PieChart pieChart) {
        this.pieChart = pieChart;
    }

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }

    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) return getFormattedValue(value);
        return format.format(value);
    }
}

package com.velletix.quanminsale.framework.util;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class ChartUtils {

    /**
     * 前 count 个值各一根柱，横轴标签为 xValues；纵轴范围由 setupBarChart 的 maxYValue 定，range 不用
     */
    public static BarData createBarData(int count, int range, List<Long> values, List<String> xValues, String label) {
        List<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < count && i < values.size(); i++) {
            entries.add(new BarEntry(i, values.get(i), i < xValues.size() ? xValues.get(i) : ""));
        }
        BarDataSet dataSet = new BarDataSet(entries, label);
        dataSet.setColor(Color.rgb(0x00, 0x66, 0xcc));
        dataSet.setValueTextColor(Color.DKGRAY);
        BarData data = new BarData(dataSet);
        data.setBarWidth(0.6f);
        return data;
    }

    /** 纵轴 0 到 maxYValue，横轴每柱一个标签 */
    public static void setupBarChart(Context context, BarChart chart, BarData data, final int xCount, long maxYValue) {
        chart.getDescription().setText("");
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(xCount);
        final List<String> labels = new ArrayList<>();
        for (int j = 0; j < data.getDataSetByIndex(0).getEntryCount(); j++) {
            BarEntry e = data.getDataSetByIndex(0).getEntryForIndex(j);
            labels.add(String.valueOf(e.getData()));
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                int i = (int) value;
                return i >= 0 && i < labels.size() ? labels.get(i) : "";
            }
        });
        chart.getAxisLeft().setAxisMinimum(0f);
        chart.getAxisLeft().setAxisMaximum(maxYValue);
        chart.getAxisRight().setEnabled(false);
        chart.setData(data);
        chart.animateY(600);
    }
}

// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): a line chart, drawn as plain lines and circles.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawSets(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            if (!set.isVisible()) continue;
            paint.setStrokeWidth(dp(set.getLineWidth()));
            paint.setColor(set.getColor());
            Entry last = null;
            for (Entry e : set.getValues()) {
                if (last != null) canvas.drawLine(px(last.getX()), py(last.getY()), px(e.getX()), py(e.getY()), paint);
                last = e;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    canvas.drawCircle(px(e.getX()), py(e.getY()), dp(set.getCircleRadius()) / 2f, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor(i));
                    paint.setTextSize(dp(set.getValueTextSize()));
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueText(set, e), px(e.getX()), py(e.getY()) - dp(5), paint);
                }
            }
        }
    }
}

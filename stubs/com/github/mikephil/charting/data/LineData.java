// Stand-in for MPAndroidChart 3.1.0 (not served at 3.1.0; only on an unreachable repository): line data.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super();
    }

    public LineData(LineDataSet... dataSets) {
        super(dataSets);
    }

    public LineData(List<LineDataSet> dataSets) {
        super(dataSets);
    }
}

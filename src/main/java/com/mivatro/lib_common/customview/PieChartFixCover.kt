package com.mivatro.lib_common.customview

import android.content.Context
import android.util.AttributeSet

import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/**
 * A pie chart whose marker stays inside the chart: where the marker with its offset would run
 * past an edge, it is moved back in, so no part of it is cut off.
 */
class PieChartFixCover : PieChart {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun markerPosition(e: Entry, h: Highlight): FloatArray {
        val pos = super.markerPosition(e, h)
        val markerView = marker as? MarkerView ?: return pos
        // The marker is sized for this entry before its box is known.
        markerView.refreshContent(e, h)
        val offset = markerView.offset
        pos[0] = Math.max(-offset.x, Math.min(pos[0], width - markerView.width - offset.x))
        pos[1] = Math.max(-offset.y, Math.min(pos[1], height - markerView.height - offset.y))
        return pos
    }
}

package com.mivatro.mod_statistic.widget

import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

class PieLabelFormatter : PercentFormatter() {
    /**
     * Labels longer than 5 chars become the first 4 plus "..": a 6-char name ends up 6 chars long.
     * The percent text is appended directly after.
     */
    override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
        var pieLabel: String = pieEntry?.label ?: ""
        if (pieLabel.length > 5) {
            pieLabel = pieLabel.substring(0, 4) + ".."
        }
        return pieLabel + super.getFormattedValue(value)
    }
}

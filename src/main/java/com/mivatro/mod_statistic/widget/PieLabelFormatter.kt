/*
 * Builds each pie slice's value label from the entry label, cut to four characters plus ".." when
 * longer than five, followed by the parent's percent text.
 */
package com.mivatro.mod_statistic.widget

import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

class PieLabelFormatter internal constructor() : PercentFormatter() {
    override fun getPieLabel(value: Float, pieEntry: PieEntry?): String {
        var label = pieEntry?.label ?: ""
        if (label.length > 5) {
            label = label.substring(0, 4) + ".."
        }
        return "$label${super.getFormattedValue(value)}"
    }
}

/*
 * Maps an x value to the histogram name at its truncated index, gives empty text when negative or
 * past the end, and cuts names over six characters to six plus "...".
 */
package com.mivatro.mod_statistic.widget

import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivatro.lib_common.bean.response.mod_statistic.StoreSaleRankResponse

class XAxisLabelFormatter(private val response: StoreSaleRankResponse) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        var name = if (value < 0 || response.histogram.size <= value.toInt()) {
            ""
        } else {
            response.histogram[value.toInt()].name
        }
        if (name.length > 6) {
            name = "${name.substring(0, 6)}..."
        }
        return name
    }
}

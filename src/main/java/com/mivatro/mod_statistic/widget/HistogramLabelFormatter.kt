/*
 * Turns an x position on the bar chart into a histogram entry's name. Names longer than 6
 * characters are cut to 6 plus "...", and positions outside the histogram get an empty label.
 */
package com.mivatro.mod_statistic.widget

import com.github.mikephil.charting.formatter.ValueFormatter
import com.mivatro.lib_common.bean.response.mod_statistic.WaiterSaleRankResponse

class HistogramLabelFormatter(private val response: WaiterSaleRankResponse) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // The float is truncated to an index, so a value of 2.5 reads entry 2.
        return if (value < 0 || response.histogram.size <= value.toInt())
            ""
        else {
            if (response.histogram[value.toInt()].name.length > 6) {
                response.histogram[value.toInt()].name.substring(0, 6) + "..."
            } else {
                response.histogram[value.toInt()].name
            }
        }
    }
}

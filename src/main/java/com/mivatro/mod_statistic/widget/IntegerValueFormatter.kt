/*
 * Formats chart values as whole numbers by truncating toward zero, so 3.9 is shown as "3".
 */
package com.mivatro.mod_statistic.widget

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * description ：value formatter
 */
class IntegerValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }

}

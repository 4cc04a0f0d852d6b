/*
 * Formats prices with thousands grouping and two decimals, so 1234.5 becomes 1,234.50. Null or
 * zero gives a bare 0.
 */
package com.mivatro.lib_common.utils

import java.text.DecimalFormat

object PriceFormatter {

    fun formatAmount(price: Double?): String {
        if (price == null || price == 0.0) return "0"
        // Separators follow the default locale's symbols.
        return DecimalFormat("###,##0.00").format(price)
    }

    fun formatCurrency(price: Double?): String {
        if (price == null || price == 0.0) return "￥0"
        return "￥${DecimalFormat("###,##0.00").format(price)}"
    }
}

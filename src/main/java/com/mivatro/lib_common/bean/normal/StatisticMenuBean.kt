/*
 * Holds one statistic entry that sets this month's labelled value beside last month's, all values
 * as strings.
 */
package com.mivatro.lib_common.bean.normal

class StatisticMenuBean(
    var iconRes: Int, var title: String,
    var thisMonthTitle: String,
    var thisMonthData: String,
    var lastMonthTitle: String,
    var lastMonthData: String
)

/*
 * Holds an Int icon, a title and content text for one statistic item.
 */
package com.mivatro.lib_common.bean.normal

class StatisticScreenBean(var iconRes: Int, var title: String, var content: String)

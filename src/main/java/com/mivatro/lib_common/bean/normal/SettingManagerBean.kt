/*
 * Pairs an Int icon and a title with a router string, compared by value.
 */
package com.mivatro.lib_common.bean.normal

data class SettingManagerBean(var icon: Int, var title: String, var router: String)

/*
 * Groups an Int icon resource id with title and content strings.
 */
package com.mivatro.lib_common.bean.normal

class TeamScreenBean(
    var iconRes: Int,
    var title: String,
    var content: String
)

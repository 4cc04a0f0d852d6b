/*
 * Holds a title, nullable content, and drawRightRes, which defaults to -1.
 */
package com.mivatro.lib_common.bean.normal

class TeamInfoBean(var title: String, var content: String?, var drawRightRes: Int = -1)

/*
 * Holds one floor plan's prices, room counts and image as Serializable strings.
 */
package com.mivatro.lib_common.bean.response.mod_estatelibrary

import java.io.Serializable

/**
 * Every field defaults to an empty string; only localPath can also hold null.
 */
data class ProjectDool(
        var average_price: String = "", //均价
        var hall: String = "", //客厅
        var house_img: String = "", //户型图
        var localPath: String? = "",
        var proportion: String = "", //建面/更新时间
        var room: String = "", //卧室
        var toilet: String = "", //卫生间
        var total_price: String = "" //总价
) : Serializable

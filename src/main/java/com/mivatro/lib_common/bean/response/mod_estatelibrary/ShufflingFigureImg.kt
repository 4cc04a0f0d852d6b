package com.mivatro.lib_common.bean.response.mod_estatelibrary

import java.io.Serializable

/**
 *
 *@description 轮播 数据类
 *
 */
data class ShufflingFigureImg(
    var id: String,
    var imgurl: String
): Serializable

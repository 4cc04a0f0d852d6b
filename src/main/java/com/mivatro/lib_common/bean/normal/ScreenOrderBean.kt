package com.mivatro.lib_common.bean.normal

/**
 * @Description: 筛选订单数据类
 */
class ScreenOrderBean(
    val status: Int,
    val statusStr: String,
    var isCheck: Boolean = false
)

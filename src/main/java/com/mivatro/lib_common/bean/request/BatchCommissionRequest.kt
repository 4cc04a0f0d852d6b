package com.mivatro.lib_common.bean.request

/**
 * 批量提成
 */
class BatchCommissionRequest(
    var order_id: String = "",
    var commission_id: String = "",
    var type: Int = 0,
    var is_charge: Int = 0
)

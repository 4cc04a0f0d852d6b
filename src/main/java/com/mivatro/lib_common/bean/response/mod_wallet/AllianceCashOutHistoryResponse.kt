package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 服务商提现历史记录
 */
data class AllianceCashOutHistoryResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<AllianceCashOutHistoryResponse>() {
    /**
     * @param charge 提现手续费
     */
    data class DataBean(
        var charge: Double,
        var created_at: String,
        var id: String,
        var money: String,
        var name: String,
        var bill_ratio: String,
        var bill_money: String,
        var status: String
    )
}

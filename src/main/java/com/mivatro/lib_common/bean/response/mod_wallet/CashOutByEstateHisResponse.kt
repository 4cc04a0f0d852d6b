/*
 * Holds one page of cash-out history: paging fields kept as strings, plus that page's withdrawal
 * records.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Page numbers and counts are strings, so parse them before any arithmetic.
 */
data class CashOutByEstateHisResponse(
    var current_page: String,
    var first_page_url: String,
    var from: String,
    var last_page: String,
    var last_page_url: String,
    /** 列表 */
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<CashOutByEstateHisResponse>() {
    /**
     * One withdrawal record; money is its only numeric field, and status and withdraw_type each
     * pair with a _text display field.
     */
    data class DataBean(
        var created_at: String,
        var id: String,
        /** 金额 */
        var money: Double,
        /** 提现单号 */
        var order_no: String,
        /** 状态 */
        var status: String,
        /** 状态文本 */
        var status_text: String,
        /** 提现方式 */
        var withdraw_type: String,
        /** 提现方式(文字) */
        var withdraw_type_text: String
    )
}

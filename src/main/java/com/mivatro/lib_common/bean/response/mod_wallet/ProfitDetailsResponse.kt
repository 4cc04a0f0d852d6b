/*
 * Carries one page of wallet earnings: summary totals (bonus, commission, this_month) plus the
 * entries in list, with paging fields such as current_page, last_page and the next and previous
 * page URLs; it extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * des:收益明细
 */
data class ProfitDetailsResponse(
    var bonus: String,
    var commission: String,
    var current_page: Int,
    var list: List<Data>,
    var from: String,
    var last_page: String,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var this_month: Double,
    var to: String,
    var total: String
) : BaseResponse<ProfitDetailsResponse>() {
    /**
     * One entry of list: money is a Double, while balance, id and created_at are kept as Strings
     * and type is an Int code.
     */
    data class Data(
        var balance: String,
        var bank_info: String,
        var created_at: String,
        var id: String,
        var money: Double,
        var note_check: String,
        var qmmf_user_id: String,
        var type: Int,
        var type_id: String,
        var url: String
    )
}

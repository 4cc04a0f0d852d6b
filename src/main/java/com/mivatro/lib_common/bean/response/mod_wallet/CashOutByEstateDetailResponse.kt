/*
 * Holds one cash-out's bank card, amount, project and status, plus the orders it covers, as a
 * BaseResponse typed with its own class.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class CashOutByEstateDetailResponse(
    var bank_card: String,
    var bank_name: String,
    var cash_id: String,
    var list: List<DataBean>,
    var money: Double,
    var project_name: String,
    var status: String,
    var status_text: String
) : BaseResponse<CashOutByEstateDetailResponse>() {
    /**
     * One withdrawal order in the cash-out, with its commission and check time.
     */
    data class DataBean(
        var checked_at: String,
        var id: String,
        var invoice_name: String,
        var project_name: String,
        var real_commission: Double,
        var withdraw_order_sn: String,
        var withdraw_order_type: String
    )
}

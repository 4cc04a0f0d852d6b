/*
 * Models a wallet cash-out summary with money totals and the card details, and nests withdrawable
 * records under the project they belong to, each level serializable so the whole tree can be
 * passed as one object.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * 按照楼盘申请提现余额 Response
 * */
data class CashOutByEstateResponse(
    var apply_money: Double,
    var balance: Double,
    var bank_card: String,
    var bank_name: String,
    var expense: Double,
    var income: Double,
    var project_list: MutableList<Project>
) : BaseResponse<CashOutByEstateResponse>(), Serializable {

    /**
     * Groups one project's records; isSelectAll and childHadSelectOneMore start false, and nothing
     * here keeps them in step with each record's isSelect.
     */
    data class Project(
        var list: MutableList<DataBean>,
        var project_id: String,
        var project_name: String,
        var isSelectAll: Boolean = false,
        var childHadSelectOneMore: Boolean = false
    ) : Serializable {

        /**
         * One withdrawable record; parentPosition defaults to 0, so it points at the first project
         * until a caller sets it.
         */
        data class DataBean(
            var checked_at: String,
            var id: String,
            var invoice_company_name: String,
            var partner_invoice_id: String,
            var project_id: String,
            var project_name: String,
            var real_commission: Double,
            var withdraw_order_sn: String,
            var withdraw_order_type: String,
            var isSelect: Boolean = false,
            var parentPosition: Int = 0
        ) : Serializable
    }
}

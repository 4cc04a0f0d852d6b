/*
 * Response model for a commission confirmation, holding commission, fee and invoice amounts,
 * project fields, a list of commission entries and a nested bank record, all declared
 * Serializable.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Extends BaseResponse typed with itself; amounts are Float, while advance_commission and
 * is_charge are kept as String.
 */
data class JumpCommissionConfirmResponse(
        var advance_commission : String,
        var fee: Float,
        var invoice_id: String,
        var invoice_money: Float,
        var invoice_text: String,
        var is_charge: String,
        var list: MutableList<CommissionListResponse.DataBean>,
        var project_charge: String,
        var project_id: String,
        var project_name: String,
        var real_commission: Float,
        var total_commission: Float,
        var bank: Bank

):BaseResponse<JumpCommissionConfirmResponse>(), Serializable {

    /**
     * Nested bank record, Serializable so it can travel with the enclosing response.
     */
    data class Bank(
            var bank_id: String,
            var bank_no: String,
            var bank_name: String,
            var withdraw_method: String
    ) : Serializable
}

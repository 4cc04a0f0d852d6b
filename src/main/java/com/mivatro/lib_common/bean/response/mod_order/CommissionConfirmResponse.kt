/*
 * Carries commission confirmation data for one project: money totals, fee, invoice details, String
 * flags, commission list entries and a bank record, with mutable fields and Java serialization
 * support.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Extends BaseResponse typed with itself; flags such as is_charge and is_must_advance are Strings,
 * not Booleans, so callers compare text.
 */
data class CommissionConfirmResponse(
        var advance_commission: Float,
        var fee: Float,
        var invoice_id: String,
        var invoice_money: Float,
        var invoice_text: String,
        var is_charge: String,
        var project_charge: String,
        var is_can_charge: String,
        var list: MutableList<CommissionListResponse.DataBean>,
        var squadron_cash_prize_done: String,
        var squadron_cash_prize: String,
        var project_id: String,
        var project_name: String,
        var real_commission: Float,
        var cash_prize: String,
        var total_commission: Float,
        var clearing_form: String,
        var is_must_advance: String,
        var bank: Bank) : BaseResponse<CommissionConfirmResponse>(), Serializable{
    /**
     * Bank also implements Serializable because Java serialization of the outer object writes this
     * field as well.
     */
    data class Bank(
            var bank_id: String,
            var bank_no: String,
            var bank_name: String,
            var withdraw_method: String) : Serializable
}

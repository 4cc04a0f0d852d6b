/*
 * Holds the response data for a withdrawal change order: monetary amounts are Float, while ids,
 * texts and statuses are kept as String, alongside the order's commission entries and a nested
 * bank record. It extends BaseResponse typed with itself and is Serializable.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * description : 提现变更 订单列表
 */
data class CommissionChangeResponse(
    var advance_commission: Float,
    var bank_id: String,
    var bill_pic_ids: String,
    var cash_prize: String,
    var squadron_cash_prize: String,
    var squadron_cash_prize_done: String,
    var check_note: String,
    var checked_at: String,
    var commission_pic_ids: String,
    var fee: Float,
    var invoice_id: String,
    var invoice_money: Float,
    var invoice_text: String,
    var is_charge: String,
    var list: MutableList<CommissionListResponse.DataBean>,
    var project_charge: Float,
    var project_id: String,
    var project_name: String,
    var real_commission: Float,
    var status: String,
    var status_text: String,
    var total_commission: Float,
    var withdraw_apply_id: String,
    var withdraw_method: String,
    var withdraw_method_text: String,
    var withdraw_order_sn: String,
    var bank: Bank) : BaseResponse<CommissionChangeResponse     >()
    , Serializable{

    /**
     * Bank details of the withdrawal; it is Serializable so that it can be written along with the
     * enclosing response, since Java serialization fails on any field that is not serializable.
     */
    data class Bank(
        var bank_id: String,
        var bank_no: String,
        var bank_name: String,
        var withdraw_method: String) : Serializable
}

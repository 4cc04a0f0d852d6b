/*
 * Holds the detail of one commission withdrawal application as a response object. It extends
 * BaseResponse typed to itself and keeps every amount, status, id and date as a plain string.
 * Nested types carry the image entries and the bank data.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * <pre>
 *     desc   : 联盟佣金申请
 * </pre>
 */
data class AllianceCommDetailResponse(
        var bill_pic: List<ImageList>,
        var check_note: String,
        var checked_at: String,
        var commission_pic: List<ImageList>,
        var fee: String,
        var invoice_id: String,
        var invoice_money: String,
        var invoice_text: String,
        var list: List<AllianceCommListResponse.DataBean>,
        var project_id: String,
        var project_name: String,
        var real_commission: String,
        var status: String,
        var status_text: String,
        var total_commission: String,
        var withdraw_apply_id: String,
        var withdraw_method: String,
        var withdraw_method_text: String,
        var withdraw_order_sn: String,
        var bank: Bank
) : BaseResponse<AllianceCommDetailResponse>() {
    /**
     * One image entry pairing an id with its imgurl; both bill_pic and commission_pic use it.
     */
    data class ImageList(
            var id: String,
            var imgurl: String
    )

    /**
     * Bank details for the withdrawal; they carry their own withdraw_method string next to the
     * outer one.
     */
    data class Bank(
            var bank_id: String,
            var bank_no: String,
            var bank_name: String,
            var withdraw_method: String
    )
}

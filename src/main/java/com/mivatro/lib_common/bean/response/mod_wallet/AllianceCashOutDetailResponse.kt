/*
 * Holds the reply for a cash-out detail: one CashInfo summary with its images, and a list of
 * projects whose nested DataBean rows carry per-order amounts. The class passes itself as
 * BaseResponse's type argument.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

data class AllianceCashOutDetailResponse(
    var cash_info:CashInfo,
    var list:MutableList<Project>
):BaseResponse<AllianceCashOutDetailResponse>(){
    /**
     * Every amount here is a String, unlike the Double amounts in DataBean, so arithmetic needs
     * parsing first.
     */
    data class CashInfo(
        var advance_money: String,
        var bill_url: MutableList<ImageList>,
        var charge: String,
        var bill_money: String,
        var money: String,
        var note_check: String,
        var status: String
    )
    data class ImageList(
        var id: String,
        var imgurl: String
    )
    /**
     * Each project repeats the project_id and project_name that also appear on each of its rows.
     */
    data class Project(
        var is_coupon: String,
        var list: MutableList<DataBean>,
        var project_id: String,
        var project_name: String
    ){
        data class DataBean(
            var advance_id: Int,
            var advance_money: Double,
            var advance_ratio: Double,
            var charge_ratio: String,
            var money: Double,
            var send_user_name: String,
            var receive_user_name: String,
            var order_id: String,
            var order_type: String,
            var project_id: String,
            var project_name: String,
            var quick_commission_id: String,
            var show_order_sn: String,
            var commission_type: String
        )
    }
}

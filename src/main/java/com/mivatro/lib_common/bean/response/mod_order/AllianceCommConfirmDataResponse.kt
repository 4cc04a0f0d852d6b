/*
 * Carries the data for confirming a commission settlement: the fee, invoice details, the project,
 * the order list reused from AllianceCommListResponse, and the received and total commission
 * amounts.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Passes its own type as BaseResponse's type argument; every field is a non-null, mutable var.
 */
data class AllianceCommConfirmDataResponse(
        var fee: Float,//手续费
        var invoice_id: String,//发票ID
        var invoice_money: Float,//发票金额
        var invoice_text: String,//发票文字
        var list: List<AllianceCommListResponse.DataBean>,//订单列表
        var project_id: String,//项目ID
        var project_name: String,//项目名称
        var real_commission: Float,//到账佣金
        var total_commission: Float//总佣金
) : BaseResponse<AllianceCommConfirmDataResponse>()

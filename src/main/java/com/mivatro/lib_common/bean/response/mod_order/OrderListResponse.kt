/*
 * Holds one page of an order list: paging counts plus a list of DataBean rows, each describing one
 * order with its customer, its sending and receiving sides, its charge, its status and its
 * commission fields.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * The list parameter is nullable even though it defaults to an empty list, so callers must handle
 * null; total, last_page and current_page have no defaults and must always be supplied.
 */
data class OrderListResponse(
    var list: List<DataBean>? = listOf(),
    var total: Int,
    var last_page: Int,
    var current_page: Int
) :
    BaseResponse<OrderListResponse>() {
    /**
     * Every field is non-null with no default; flags mix types, such as Int is_charge against
     * String is_commission_charge, so checks must match each field's type.
     */
    data class DataBean(
        // 费用
        var charge: String,
        // 客户电话
        var customer_mobile: String,
        // 客户姓名
        var customer_name: String,
        // 报单时间(下单时间)
        var date: String,
        // 报单ID
        var id: String,
        // 支付标识
        var is_charge: Int,

        var pic_visit_status: Int,
        // 接单团队
        var receive_alliance_id: String,
        // 接单人ID
        var receive_qmmf_user_id: String,
        // 接单人名称
        var receive_qmmf_user_name: String,
        // 接单小队
        var receive_squadron_id: String,
        // 派单团队
        var send_alliance_id: String,
        // 派单人ID
        var send_qmmf_user_id: String,
        // 派单人名称
        var send_qmmf_user_name: String,
        // 派单小队
        var send_squadron_id: String,
        // 报单号码
        var show_order_sn: String,
        // 报单交易状态
        var status: Int,
        // 报单状态
        var status_text: String,

        var img_status: Int,

        var admin_img_status: Int,

        var project_name: String,

        var is_collaborate: Int,

        // 佣金类型
        var commission_type: String,
        // 佣金状态
        var commission_status: String,
        // 到账标识
        var is_commission_charge: String,

        var is_commission_after_charge: String,
        // 是否开启速报
        var is_quick_report: String

    )
}

/*
 * Models one page of squadron orders. The paging values are all strings, and the rows sit in a
 * nullable list that defaults to empty. The class extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Page numbers and counts are strings, so they must be parsed before any numeric comparison. The
 * list can still be set to null despite its empty default.
 */
data class SquadronOrderResponse(
        // 当前页
        var current_page: String,

        // 当前页开始
        var from: String,

        // 分页总数
        var last_page: String,

        // 列表
        var list: List<DataBean>? = emptyList(),

        // 下一页
        var next_page_url: String,
        var path: String,

        // 每页数量
        var per_page: String,
        var prev_page_url: String,
        var to: String,
        var total: String // 数据总数
) : BaseResponse<SquadronOrderResponse>() {
    /**
     * One order row: status is a numeric code paired with status_text, and the charge and
     * commission fields may be null.
     */
    data class DataBean(
            var address: String, // 地址
            var order_id: String,
            var created_at: String, // 日期
            var customer_mobile: String, // 电话
            var customer_name: String,
            var name: String,
            var project_name: String, // 项目名称
            var show_order_sn: String, // 编号
            var status: Int,
            var status_text: String, // 状态
            var is_charge: String?,
            var is_commission_charge: String?,
            var is_commission_after_charge: String?,
            var commission_status: String?,
            var commission_type: String?

    )
}

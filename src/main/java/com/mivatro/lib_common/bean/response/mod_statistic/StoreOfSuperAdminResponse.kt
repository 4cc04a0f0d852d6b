/*
 * Same page-plus-totals shape as the alliance statistics, but rows are keyed by alliance_id and
 * alliance_name, and there is no undeal_squadron_num field.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class StoreOfSuperAdminResponse(
        var active_squadron_num: String,
        var current_page: String,
        var deal_squadron_num: String,
        var last_page: Int,
        var list: List<DataBean>,
        var open_squadron_num: String,
        var total: String
): BaseResponse<StoreOfSuperAdminResponse>() {

    /**
     * Both counts arrive as strings and must be parsed before any arithmetic.
     */
    data class DataBean(
            var alliance_id: String,
            var alliance_name: String,
            var deal_num: String,
            var squadron_num: String
    )
}

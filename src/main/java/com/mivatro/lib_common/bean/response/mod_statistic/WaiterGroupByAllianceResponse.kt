/*
 * Models one paged response: paging fields beside a list of per-alliance rows, with the class
 * passing itself as BaseResponse's type argument.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Page numbers and counts are typed String, so callers must parse them before doing arithmetic.
 */
data class WaiterGroupByAllianceResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
) : BaseResponse<WaiterGroupByAllianceResponse>() {

    /**
     * One entry of list, every field a non-null String.
     */
    data class DataBean(
        var alliance_id: String,
        var alliance_name: String,
        var koji_num: String,
        var user_name: String
    )
}

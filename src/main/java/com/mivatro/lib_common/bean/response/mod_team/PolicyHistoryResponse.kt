/*
 * Holds one page of a paged response whose list carries monthly records, each nesting per-project
 * business and management entries of department commissions; every class is Serializable so
 * instances can go through Java serialization.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

/**
 * Page bounds such as from, last_page and total are typed String, so callers must parse them
 * before arithmetic; only current_page is an Int.
 */
data class PolicyHistoryResponse(

    var current_page: Int,

    var first_page_url: String,

    var from: String,

    var last_page: String,

    var last_page_url: String,

    var list: MutableList<DataBean>,

    var next_page_url: String,

    var path: String,

    var per_page: String,

    var prev_page_url: String,

    var to: String,

    var total: String
) : BaseResponse<PolicyHistoryResponse>(), Serializable {
    data class DataBean(
        var id: String,
        var performance_object_json: MutableList<PerformanceObjectJson>,
        var title: String,
        var month: String,
        var updated_at: String
    ):Serializable

    data class PerformanceObjectJson(
        var business_object_json: MutableList<ObjectJson>,
        var manage_object_json: MutableList<ObjectJson>,
        var project_id: String,
        var project_name: String
    ):Serializable

    /**
     * One type serves both the business and manage lists of a project.
     */
    data class ObjectJson(
        var department_id: String,
        var department_name: String,
        var director_commission: String,
        var member_commission: String
    ):Serializable

}

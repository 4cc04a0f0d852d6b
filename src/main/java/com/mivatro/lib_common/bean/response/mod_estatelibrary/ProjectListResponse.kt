/*
 * Holds one page of a paginated project listing: paging metadata alongside a list of nested
 * Project records, each describing one project. The class extends BaseResponse with itself as the
 * type argument.
 */
package com.mivatro.lib_common.bean.response.mod_estatelibrary

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging field, counts included, is a non-null String, so parse before doing arithmetic.
 */
data class ProjectListResponse(
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<Project>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var to: String,
    var total: String
): BaseResponse<ProjectListResponse>() {
    //展示 项目
    data class Project(
        var city: String,
        var koji_project_id: String,
        var district: String,
        var is_share: String,
        var project_id: String,
        var project_name: String,
        var province: String,
        var show_commission: String,
        var alliance_project_status: String,
        var alliance_commission: String,
        var qmmf_alliance_id: String,
        var status_name: String,
        var status: String
    )
}

/*
 * Holds the detail of one estate project as a response model built on BaseResponse typed to
 * itself. It carries plain text fields, coordinates, and lists of commissions, images and
 * resources.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.db.ProjectBean
import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Every scalar value here is a String, including lat, lng and the times, so callers must parse
 * them. The four lists default to empty, and is_collaborate is the only nullable field, defaulting
 * to an empty string.
 */
class EstateDetailResponse(
    var commission_explain: String,
    var commission_note: String,
    var end_time: String,
    var id: String,
    var lat: String,
    var lng: String,
    var name: String,
    var open_time: String,
    var project_commission_arr: List<ProjectBean.ProjectCommissionArr> = listOf(),
    var project_dools: List<ProjectDool> = listOf(),
    var project_imgs: List<String> = listOf(),
    var project_intro: String, // 介绍内容
    var project_provider_mobile: String,
    var project_provider_name: String,
    var project_resource: List<ProjectResource> = listOf(),
    var project_type: String,
    var sale_company: String,
    var show_commission: String,
    var start_time: String,
    var address: String,
    var charge: String,
    var is_charge: String,
    var is_collaborate: String? = "",
    var is_coupon: String
): BaseResponse<EstateDetailResponse>(),Serializable

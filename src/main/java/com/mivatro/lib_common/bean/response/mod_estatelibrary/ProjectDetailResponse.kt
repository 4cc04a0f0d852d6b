/*
 * Describes one project's detail as a Kotlin data class that serves as both a BaseResponse
 * parameterized with itself and a Serializable value, so the same type can be returned as a
 * response body and passed wherever Java serialization is used.
 */
package com.mivatro.lib_common.bean.response.mod_estatelibrary

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Every String field has no default and must be supplied at construction, while the five list
 * fields default to an empty list; project_resource is typed List<Any>, so its elements carry no
 * element type. Java serialization of an instance succeeds only if every list element is itself
 * serializable at runtime.
 */
data class ProjectDetailResponse(
    var address: String,
    var agreement_img_id: String,
    var agreement_img_url: List<AgreementImgUrl> = listOf(),
    var alliance_commission: String,
    var check_num: String,
    var city: String,
    var city_code: String,
    var commission: String,
    var commission_explain: String,
    var commission_note: String,
    var created_at: String,
    var developer_name: String,
    var district: String,
    var district_code: String,
    var end_time: String,
    var id: String,
    var is_share: String,
    var lat: String,
    var lng: String,
    var note: String,
    var preferential_policy: String,
    var price_scope: String,
    var project_commission_arr: List<ProjectCommissionArr> = listOf(),
    var project_dool: List<ProjectDool> = listOf(),
    var project_id: String,
    var project_intro: String,
    var project_name: String,
    var project_resource: List<Any> = listOf(),
    var project_type: String,
    var province: String,
    var province_code: String,
    var qmmf_project_resource_ids: String,
    var qmmf_user_id: String,
    var qmmf_user_mobile: String,
    var sale_company: String,
    var sale_level: String,
    var shuffling_figure: String,
    var shuffling_figure_imgs: List<ShufflingFigureImg> = listOf(),
    var start_time: String,
    var status: String,
    var status_updated_at: String
) : BaseResponse<ProjectDetailResponse>(), Serializable

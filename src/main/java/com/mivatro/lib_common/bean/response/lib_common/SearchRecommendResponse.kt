/*
 * Carries two mutable project lists, search results and recommendations, in a response typed as
 * BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseResponse

data class SearchRecommendResponse(
    var project_list: MutableList<Project>,//搜索列表
    var project_recommend: MutableList<Project>//推荐列表
) : BaseResponse<SearchRecommendResponse>() {

    /**
     * Only name lacks a default, so a Project needs just a name; isCheck starts false.
     */
    data class Project(
        var lat: String = "",
        var lng: String = "",
        var project_id: String = "",
        var name: String,
        var show_commission: String = "",
        var city: String = "",
        var isCheck: Boolean = false,
        var arrive_time: String = "",
        var customer_name: String = "",
        var customer_mobile: String = ""
    )
}

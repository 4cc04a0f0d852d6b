package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 * @description : 楼盘列表总响应类
 */
data class SearchResultResponse(
    var lat : String = "",//纬度
    var lng : String = "",//经度
    var project_id : String = "",//楼盘id
    var project_name : String,//楼盘名称
    var show_commission : String = "",//是否允许查看佣金
    var isCheck : Boolean = false,
    var arrive_time : String = "",
    var customer_name : String = "",
    var customer_mobile : String = ""
) : BaseListResponse<SearchResultResponse>()

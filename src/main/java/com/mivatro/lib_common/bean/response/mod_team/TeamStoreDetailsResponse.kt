package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 小组店铺详情
 */
data class TeamStoreDetailsResponse(
    var arrive_num: String, //报备到店数
    var business_type: String, //业务类型
    var cooperation_end: String?, //终端合作截止时间
    var cooperation_start: String?, //终端合作开始时间
    var alliance_name: String, //店铺名称
    var created_at: String, //店铺创建时间
    var deal_status: String,
    var deal_num: String, //成交数
    var deal_percent: String, //成交率（中标率）
    var report_num: String, //报备总数
    var squadron_id: String,
    var squadron_koji_mobile: String,
    var squadron_koji_name: String,
    var squadron_name: String,
    var squadron_user_list: MutableList<SquadronUser>?,
    var squadron_user_name: String
) : BaseResponse<TeamStoreDetailsResponse>()

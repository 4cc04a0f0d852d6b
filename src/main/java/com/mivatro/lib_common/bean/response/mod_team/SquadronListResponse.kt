/*
 * Holds a paged squadron list reply: alliance and squadron summaries, paging fields such as
 * current_page and total, and one row per squadron order in list. Every field is a String, so
 * counts and page numbers must be parsed before any arithmetic.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

// 小队查看
data class SquadronListResponse(
    var alliance_info: AllianceInfo,
    var current_page: String,
    var from: String,
    var last_page: String,
    var list: List<DataBean>,
    var next_page_url: String,
    var path: String,
    var per_page: String,
    var prev_page_url: String,
    var squadron_info: SquadronInfo,
    var to: String,
    var total: String
) : BaseResponse<SquadronListResponse>() {
    /**
     * One row of list. Its counts are text, so "3" members must be converted before being compared
     * or added.
     */
    data class DataBean(
        var deal_status: String,
        var id: String,// 小队订单id
        var name: String,// 小队名称
        var squadron_koji_name: String,// 小队长的koji
        var squadron_order_num: String,// 小队成员下单总数
        var squadron_user_name: String,// 小队长姓名
        var squadron_user_num: String// 小队成员总数
    )

    /**
     * Alliance-wide totals. Deal and undeal counts are kept apart, so a combined total means
     * parsing and adding both.
     */
    data class AllianceInfo(
        var alliance_name: String,// 联盟的名字
        var alliance_user_name: String,// 盟主
        var created_at: String,// 联盟创建的时间
        var squadron_deal_num: String,// 联盟下的所有小队中已成交总人数
        var squadron_num: String,// 此联盟已建立的小队数
        var squadron_undeal_num: String// 联盟下的所有小队中未成交总人数
    )

    /**
     * Carries the same deal, undeal and squadron counts as AllianceInfo, adds koji_name, and has
     * no leader name or creation time.
     */
    data class SquadronInfo(
        var alliance_name: String,// 联盟的名字
        var koji_name: String,
        var squadron_deal_num: String,
        var squadron_num: String,
        var squadron_undeal_num: String
    )
}

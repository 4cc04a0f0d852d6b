/*
 * Holds the store detail for a team store: image lists, counts, manager-change data, main
 * projects, channel info, manager info and order stats, with a nested type for each grouped
 * object. It extends BaseResponse typed with itself. Counts and ranks are Strings, so callers must
 * parse them. The three image lists and project_data can be null, while label, squadron_info,
 * user_info and order_count cannot.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 *
 * 门店详情 Response
 *
 * */

data class NewTeamStoreInfoResponse(
    var business_license_pic: List<ImgUrls>?,   //营业执照

    var card_background: String,   //信用评级

    var custom_num: String,                 //客户编码

    var deal_num: String,                   //成交次数

    var deal_pic: List<ImgUrls>?,           //近期成交客照

    var door_pic: List<ImgUrls>?,           //门头照

    var integrate: String,                  //获客率

    var change_manager_status: String,                  //是否可更换客户经理

    /**    管理人变更id   **/
    var change_manager_id: String,
    /**    老经理名   **/
    var old_captain_name: String,
    /**    老经理联系方式   **/
    var old_captain_mobile: String,
    /**    新经理名   **/
    var new_captain_name: String,
    /**    新经理联系方式   **/
    var new_captain_mobile: String,

    var integrate_rank: String,            //获客率排行

    var label: List<String>,           //标签

    var project_data: List<ProjectData>?,       //主营项目

    var squadron_info: SquadronInfo,    //渠道信息

    var squadron_user_count: String,

    var user_info: UserInfo,        //管理人信息

    var order_count: OrderCount
) : BaseResponse<NewTeamStoreInfoResponse>() {


    /**
     * One main project of the store in project_data; status is a plain String and its values are
     * not checked here.
     */
    data class ProjectData(
        var project_id: String,
        var project_image: String,
        var project_name: String,
        var status: String)


    /**
     * Channel data for the store; the cooperation start and end, creation time and deal status are
     * plain Strings, so any date or flag parsing is left to callers.
     */
    data class SquadronInfo(
        var alliance_name: String,     //盟
        var cooperation_end: String,
        var cooperation_start: String,
        var created_at: String,
        var deal_status: String,
        var is_cooperate: String,
        var koji_mobile: String,
        var koji_name: String,
        var squadron_name: String)           //队


    /**
     * Manager of the store, held in user_info; role is a free String.
     */
    data class UserInfo(
        var head_pic: String,
        var mobile: String,
        var role: String,
        var user_id: String,
        var user_name: String)


    /**
     * One picture in the license, door or recent-deal lists, pairing an id with its url.
     */
    data class ImgUrls(
        var img_id: String,
        var url: String)


    /**
     * Order stats for the store, all as Strings; its deal_num is a separate field from the
     * top-level deal_num.
     */
    data class OrderCount(
        var report_num: String,//报备
        var arrive_num: String,//到店
        var deal_num: String,//成交
        var sign_num: String//签约
    )
}

package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * 类描述：用户信息模型
 */
data class PersonalResponse(
    var alliance_info: AllianceInfo?, //联盟信息
    var koji_info: KojiInfo?, //大堂经理信息
    var squadron_info: SquadronInfo?, //中队信息
    var user_info: UserInfo, //用户信息
    var label: List<String>, //用户标签
    var deal_num: String, //成交数量
    var custom_num: String, //客户量
    var card_background: String,    //名片背景
    var integrate: String,  // 积分
    var integrate_rank:String   //积分排名
) : BaseResponse<PersonalResponse?>() {

    //联盟信息
    data class AllianceInfo(
        var alliance_id: String,
        var alliance_name: String,
        var alliance_user_num: String,
        var exploit_squadron_num: String,
        var service_squadron_num: String
    )

    //大堂经理信息
    data class KojiInfo(
        var alliance_id: String,
        var alliance_name: String,
        var alliance_user_mobile: String,
        var alliance_user_name: String,
        var service_squadron_num: String
    )

    //中队信息
    data class SquadronInfo(
        var alliance_arr: List<AllianceArr>,
        var squadron_arr: List<SquadronArr>,
        var alliance_id: String,
        var alliance_name: String,
        var squadron_address: String,
        var alliances: String,
        var koji_mobile: String,
        var koji_name: String,
        var squadron_captain_name: String,
        var squadron_captain_mobile: String,
        var koji_user_id: String,
        var squadron_name: String,
        var squadron_user_count: String
    )

    //用户信息
    data class UserInfo(
        var head_pic: String,   //头像
        var mobile: String,
        var role: String,
        var user_id: String,
        var user_name: String //昵称
    )

    //大堂经理所在联盟信息
    data class AllianceArr(
        var alliance_name: String,
        var koji_mobile: String,
        var koji_name: String,
        var koji_qmmf_user_id: String,
        var qmmf_alliance_id: String
    )

    //用户所在中队信息
    data class SquadronArr(
        var squadron_name: String,
        var squadron_id: String,
        var is_flexible: Int
    )
}

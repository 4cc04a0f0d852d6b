package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * @Description 政策设置
 *
 */
data class PolicySettingResponse(
        var arrive_obj: SettingBean,
        var buy_obj: SettingBean,
        var commission_obj: SettingBean,
        var created_at: String,
        var deal_obj: SettingBean,
        var id: String,
        var is_champion: String,
        var is_performance_standards: String,
        var is_performance_unstandards: String,
        var is_ranking: String,
        var is_ranking_change: String,
        var qmmf_squadron_id: String,
        var report_obj: SettingBean,
        var updated_at: String
) :
        BaseResponse<PolicySettingResponse>() {
    //arrive_obj 到访
    //buy_obj 提货
    //commission_obj 佣金制度
    //deal_obj 成交
    //report_obj 报备
    data class SettingBean(
            var num: String,
            var status: String
    )
}

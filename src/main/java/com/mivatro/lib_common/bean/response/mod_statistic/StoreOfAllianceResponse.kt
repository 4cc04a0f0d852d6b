/*
 * Holds one page of per-user statistics plus overall squadron counts, and passes itself as
 * BaseResponse's type argument; current_page is a String while last_page is an Int, so convert one
 * before comparing them.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseResponse

data class StoreOfAllianceResponse(
        var active_squadron_num: String,
        var current_page: String,
        var deal_squadron_num: String,
        var open_squadron_num: String,
        var last_page: Int,
        var list: List<DataBean>,
        var total: String,
        var undeal_squadron_num: String
): BaseResponse<StoreOfAllianceResponse>(){

    /**
     * Each row pairs a user_id and user_name with two counts stored as strings.
     */
    data class DataBean(
            var deal_num: String,                       //成交门店数
            var squadron_num: String,                   //开门店数量
            var user_id: String,
            var user_name: String
    )

}

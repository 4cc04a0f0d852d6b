/*
 * Models a ranking reply: overall commission and order totals, plus one entry per ranked person,
 * all typed as strings.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class PerformRankListResponse(
    var expected_commission_total: String,
    var list: List<DataBean>,
    var order_num_total: String
):BaseResponse<PerformRankListResponse>() {
     /**
      * One ranked entry; its numeric figures are strings too, so callers must parse them before
      * sorting or summing.
      */
     data class DataBean(
        var class_name: String,
        var expected_commission: String,
        var name: String,
        var order_num: String,
        var point: String
    )
}

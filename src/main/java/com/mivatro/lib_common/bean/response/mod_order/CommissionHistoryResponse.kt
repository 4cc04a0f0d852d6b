/*
 * Models one page of commission history: paging values and links plus a list of DataBean entries.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Only current_page is an Int; the other paging values are Strings and need parsing before
 * arithmetic.
 */
data class CommissionHistoryResponse(
    var current_page:Int,
    var list:List<DataBean>,
    var from :String ,
    var last_page :String,
    var next_page_url :String,
    var path :String,
    var per_page :String,
    var prev_page_url :String,
    var to :String,
    var total :String
): BaseResponse<CommissionHistoryResponse>(){

    /**
     * Each entry pairs a Double money amount with both status and status_text.
     */
    data class DataBean(
        var created_at:String,
        var money:Double,
        var status:String,
        var status_text :String,
        var withdraw_apply_id :String,
        var withdraw_order_sn :String
    )
}

/*
 * Models one page of withdrawal history from a paged response: the top-level fields carry paging
 * data as strings, and each withdrawal record is a nested DataBean.
 */
package com.mivatro.lib_common.bean.response.mod_wallet

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * The list field is nullable, so readers must handle a missing list as well as an empty one.
 */
data class StoreCashOutHistoryResponse(
        var current_page : String,
        var from : String,
        var last_page : String,
        var list : List<DataBean>?,
        var next_page_url : String,
        var path : String,
        var per_page : String,
        var prev_page_url : String,
        var to : String,
        var total : String
) :BaseResponse<StoreCashOutHistoryResponse>(){
    /**
     * Amounts and the fee ratio stay strings, so any arithmetic must parse them first.
     */
    data class DataBean(
            var created_at : String,//时间
            var id : String,//提现流水号
            var money : String,//金额
            var name : String,//提现名称
            var status : String,//状态
            var bill_money: String, //手续费
            var bill_ratio: String //手续费比例
    )
}

/*
 * Models a paged response whose list holds dated groups, and each group holds entries with an
 * amount, order number and pay time.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All page fields are Strings, while total_money is a Double; it extends BaseResponse with itself
 * as the type argument.
 */
data class ReceviceRecordResponse (
        var current_page:String,
        var from:String,
        var last_page:String,
        var list:List<DataList>,
        var next_page_url:String,
        var path:String,
        var per_page:String,
        var prev_page_url:String,
        var to:String,
        var total:String,
        var total_money:Double

):BaseResponse<ReceviceRecordResponse>(){
    /**
     * One group in list, with its own amount beside its items.
     */
    data class DataList (
            var amount:Double,
            var date:String,
            var items:List<Item>,
            var num:String,
            var week:String
    ){
        data class  Item(
                var amount:Double,
                var date:String,
                var id:String,
                var order_no:String,
                var pay_time:String,
                var product:String
        )
    }
}

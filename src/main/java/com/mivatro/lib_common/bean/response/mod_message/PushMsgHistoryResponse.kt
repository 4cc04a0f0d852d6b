/*
 * Models one page of push message history: pagination fields plus a list of DataBean entries,
 * extending BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_message

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All paging values, even numbers like total or per_page, are non-null Strings, so callers must
 * convert them before doing arithmetic.
 */
data class PushMsgHistoryResponse(


        var current_page: String,
        var first_page_url: String,
        var from: String,
        var last_page: String,
        var last_page_url: String,
        var list: List<DataBean>,
        var next_page_url: String,
        var path: String,
        var per_page: String,
        var prev_page_url: String,
        var to: String,
        var times: String,
        var max_times: String,
        var total: String

): BaseResponse<PushMsgHistoryResponse>() {

        /**
         * One message entry in list; its id and created_at are Strings too.
         */
        data class DataBean(

                var created_at: String,
                var id: String,
                var content: String,
                var squadron_name_str: String,
                var target: String,
                var target_name: String,
                var title: String
        )
}

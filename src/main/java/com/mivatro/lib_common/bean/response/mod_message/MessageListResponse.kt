/*
 * Holds one page of message records: the pagination fields, all kept as strings, wrap a list of
 * DataBean entries that defaults to empty, and each entry carries its own ParamsBean list; the
 * outer class extends BaseResponse typed with itself as nullable.
 */
package com.mivatro.lib_common.bean.response.mod_message

import com.mivatro.lib_common.bean.response.BaseResponse

//消息记录
data class MessageListResponse(var current_page: String,
		var from: String,
		var last_page: String,
		var list: List<DataBean> = listOf(),
		var next_page_url: String,
		var path: String,
		var per_page: String,
		var prev_page_url: String,
		var to: String,
		var total: String
): BaseResponse<MessageListResponse?>() {
    /**
     * One message record, whose read flag, type and times all stay raw strings, unparsed here.
     */
    data class DataBean(var belong_id: String,
            var id: String,
            var content: String,
            var created_at: String,
            var start_time: String,
            var end_time: String,
            var h5_link: String,
            var is_read: String,
            var sign: String,
            var title: String,
            var tpl_id: String,
            var order_type: String,
            var router_url: String,
            var message_type: String, //消息类型
            var list: List<ParamsBean>) {
        /**
         * One key, value and type triple attached to a record.
         */
        data class ParamsBean(var key: String,
                var value: String,
                var type: String)
    }
}

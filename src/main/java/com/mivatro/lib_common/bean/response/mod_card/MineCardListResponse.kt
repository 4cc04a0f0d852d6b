/*
 * Models one page of a paged card listing: the paging values and links sit beside the entries in
 * list, each a DataBean, and the class extends BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_card

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every paging value, including page numbers and counts such as total and per_page, is a String,
 * so callers must convert it before doing arithmetic; all properties are var and can be reassigned
 * after construction.
 */
data class MineCardListResponse(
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
    var total: String
): BaseResponse<MineCardListResponse>() {
    /**
     * One card entry, in which every field is a String except the two poster image URL fields,
     * which are lists of Strings.
     */
    data class DataBean(
        var active_end_time: String,
        var active_start_time: String,
        var card_bg_color: String,
        var card_bg_image: String,
        var card_explain: String,
        var card_text_color: String,
        var code: String,
        var coupon_get_id: String,
        var coupon_get_sn: String,
        var is_transfer: String,
        var logo: String,
        var order_accumulate: String,
        var project_name: String,
        var title: String,
        var type: String,
        var type_name: String,
        var use_end_time: String,
        var use_explain: String,
        var valid_text: String,
        var verification_text: String,
        var poster_title:String,
        var custom_num:String,
        var satisfy_point:String,
        var poster_vice_title:String,
        var poster_long_image_url:List<String>,
        var poster_short_image_url:List<String>,
        var share_url:String,
        var user_type:String,
        var vice_title:String,
        var is_vertical:String
    )
}

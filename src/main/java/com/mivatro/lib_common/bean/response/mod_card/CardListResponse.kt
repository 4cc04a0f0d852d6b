/*
 * Models one page of a paginated card listing, where page numbers, page URLs and item counts sit
 * beside the list of card entries.
 */
package com.mivatro.lib_common.bean.response.mod_card

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every page field is typed String, including the counts and page numbers, so callers must parse
 * current_page, last_page or total before comparing them. The class passes itself as the type
 * argument of BaseResponse.
 */
data class CardListResponse(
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
) : BaseResponse<CardListResponse>() {
    /**
     * Describes one card in the list: display colours and images, validity and verification text,
     * and poster content. The two poster image fields are lists of strings; every other field,
     * is_vertical included, is a String.
     */
    data class DataBean(
        var active_end_time: String,
        var coupon_id: String,
        var active_start_time: String,
        var active_time_type: String,
        var assign_date: String,
        var card_bg_color: String,
        var card_bg_image: String,
        var card_explain: String,
        var card_text_color: String,
        var logo: String,
        var order_accumulate: String,
        var project_name: String,
        var title: String,
        var type: String,
        var valid_text: String,
        var type_name: String,
        var use_explain: String,
        var verification_order_num: String,
        var verification_text: String,
        var poster_title: String,
        var custom_num: String,
        var satisfy_point: String,
        var poster_vice_title: String,
        var poster_long_image_url: List<String>,
        var poster_short_image_url: List<String>,
        var share_url: String,
        var user_type: String,
        var vice_title: String,
        var is_vertical: String
    )
}

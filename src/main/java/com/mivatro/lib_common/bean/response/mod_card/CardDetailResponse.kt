/*
 * Holds the details of one card or coupon as a plain data class whose values are all text,
 * including times, counts and the is_transfer flag, so any parsing into numbers, dates or booleans
 * happens wherever the values are read.
 */
package com.mivatro.lib_common.bean.response.mod_card

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All 26 properties are non-null Strings with no defaults, so every value must be supplied when an
 * instance is built. The class passes itself as the type argument to BaseResponse. Being a data
 * class, its equals, hashCode and copy cover all 26 properties.
 */
data class CardDetailResponse(var active_end_time: String,
                              var active_hour: String,
                              var active_start_time: String,
                              var active_time_type: String,
                              var assign_date: String,
                              var card_explain: String,
                              var coupon_get_id: String,
                              var coupon_get_sn: String,
                              var coupon_id: String,
                              var created_at: String,
                              var is_transfer: String,
                              var mobile: String,
                              var order_accumulate: String,
                              var project_name: String,
                              var squadron_name: String,
                              var title: String,
                              var type: String,
                              var valid_text: String,
                              var type_name: String,
                              var use_end_time: String,
                              var use_explain: String,
                              var use_start_time: String,
                              var user_name: String,
                              var verification_order_num: String,
                              var verification_text: String,
                              var vice_title: String) : BaseResponse<CardDetailResponse>()

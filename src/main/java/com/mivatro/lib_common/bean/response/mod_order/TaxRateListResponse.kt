/*
 * Holds one tax rate entry with most of its values kept as strings.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

/**
 * Only deduction is numeric, so rate must be parsed before any arithmetic.
 */
data class TaxRateListResponse(
    var created_at: String,
    var deduction: Float,
    var des: String,
    var id: String,
    var is_show: String,
    var rate: String,
    var rate_type: String,
    var updated_at: String
) :BaseListResponse<TaxRateListResponse>()

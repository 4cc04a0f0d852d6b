/*
 * Models the detail of one tally book entry, adding product id, product list and remark to the
 * list entry fields.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Serializing this object requires each Product in products to be serializable too.
 */
data class TallyDetailsResponse(
        var customer: String,
        var id: String,
        var mobile: String,
        var product: String,
        var product_id: String,
        var products: List<MerchantsQrCodeResponse.Product>,
        var real_money: Double,
        var receivable_money: Double,
        var status: String,
        var remark: String,
        var updated_at: String
) : BaseResponse<TallyDetailsResponse>(),Serializable

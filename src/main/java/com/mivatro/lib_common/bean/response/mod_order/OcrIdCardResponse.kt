/*
 * Holds the fields read from an identity card, plus its validity start and end times, image id and
 * url, and a status with display text.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * All thirteen properties are non-null Strings with no defaults, so every constructor call must
 * supply each one.
 */
data class OcrIdCardResponse(
    var address: String,
    var agency: String,
    var birthday: String,
    var end_time: String,
    var id_card: String,
    var img_id: String,
    var name: String,
    var nation: String,
    var sex: String,
    var start_time: String,
    var status: String,
    var status_text: String,
    var url: String
) : BaseResponse<OcrIdCardResponse>()

/*
 * Holds a QR code value, a URL and the manager_co, mobile and name fields.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class QrCodeResponse(
    var manager_co: String,
    var manager_mobile: String,
    var manager_name: String,
    var qr_code: String,
    var url: String
) : BaseResponse<QrCodeResponse>()

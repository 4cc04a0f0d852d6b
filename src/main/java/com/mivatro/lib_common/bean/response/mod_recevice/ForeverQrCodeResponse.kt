/*
 * Holds one QR code string as a typed BaseResponse payload.
 */
package com.mivatro.lib_common.bean.response.mod_recevice

import com.mivatro.lib_common.bean.response.BaseResponse

data class ForeverQrCodeResponse(
    var qr_code: String
) : BaseResponse<ForeverQrCodeResponse>()

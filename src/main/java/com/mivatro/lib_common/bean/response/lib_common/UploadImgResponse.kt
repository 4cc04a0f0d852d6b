/*
 * Pairs an image id with its url, as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.lib_common

import com.mivatro.lib_common.bean.response.BaseResponse

data class UploadImgResponse(
    var img_id: String,
    var url: String
) : BaseResponse<UploadImgResponse>()

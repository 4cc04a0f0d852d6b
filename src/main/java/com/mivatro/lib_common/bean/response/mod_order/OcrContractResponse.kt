/*
 * Response model with contract, img_id and url strings, typed as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

data class OcrContractResponse(var contract: String, var img_id: String, var url:String): BaseResponse<OcrContractResponse>()

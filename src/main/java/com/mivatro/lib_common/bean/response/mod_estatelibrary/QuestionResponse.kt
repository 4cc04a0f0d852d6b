/*
 * Wraps a single content string, extending BaseResponse typed with itself.
 */
package com.mivatro.lib_common.bean.response.mod_estatelibrary

import com.mivatro.lib_common.bean.response.BaseResponse

class QuestionResponse(
    var content: String
) : BaseResponse<QuestionResponse>()

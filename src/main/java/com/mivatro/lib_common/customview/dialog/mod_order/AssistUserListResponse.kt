/*
 * Holds one user entry, an id and a name, and is also typed as a list response of its own kind.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

data class AssistUserListResponse(
        //用户id
        var id: String,
        //用户名称
        var name: String
) : BaseListResponse<AssistUserListResponse>()

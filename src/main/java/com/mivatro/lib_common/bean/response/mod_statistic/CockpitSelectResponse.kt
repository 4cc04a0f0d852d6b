/*
 * Describes one selectable id-and-name option, typed through BaseListResponse with itself as
 * parameter.
 */
package com.mivatro.lib_common.bean.response.mod_statistic

import com.mivatro.lib_common.bean.response.BaseListResponse

data class CockpitSelectResponse(
        var id: String,

        var name: String
): BaseListResponse<CockpitSelectResponse>()

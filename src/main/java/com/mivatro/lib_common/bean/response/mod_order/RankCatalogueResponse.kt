/*
 * Catalogue entry with a logo, a name and an integer type, extending BaseListResponse
 * parameterized by itself.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

data class RankCatalogueResponse(
    // logo图
    var logo: String,
    // 名称
    var name: String,
    var type: Int
) : BaseListResponse<RankCatalogueResponse>()

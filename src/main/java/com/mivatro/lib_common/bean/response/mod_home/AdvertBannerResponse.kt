/*
 * Holds a banner's link, cover image and id, and passes its own type to BaseListResponse.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseListResponse

data class AdvertBannerResponse(
    var act_url: String,
    var cover_img: String,
    var id: String
) : BaseListResponse<AdvertBannerResponse>()

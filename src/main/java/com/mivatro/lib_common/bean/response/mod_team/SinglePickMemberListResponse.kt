/*
 * Holds one pickable member's id, user name and avatar address; the last latitude and longitude
 * default to 0.0 when not supplied.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseListResponse
import java.io.Serializable

data class SinglePickMemberListResponse(
        var id: String,
        var name: String,//用户名
        var head_pic: String,//头像地址
        var lastLat: Double = 0.0,
        var lastLng: Double = 0.0
) : BaseListResponse<SinglePickMemberListResponse>(), Serializable

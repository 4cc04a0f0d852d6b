/*
 * Holds an app's detail data: text fields, logo, poster and video URLs, a recommendation score,
 * and two nested lists of image/video entries and update logs.
 */
package com.mivatro.lib_common.bean.response.mod_home

import com.mivatro.lib_common.bean.response.BaseResponse
import java.io.Serializable

/**
 * Every field is a non-null var with no default, so each must be supplied at construction.
 */
data class AppDetailResponse (
    // 自添加标记
    var add_by_self: String,
    var imgs: MutableList<ImgUrls> ,
    var intro: String ,
    var keyword: String ,
    var logo: String ,
    var mv_poster: String ,
    var mv_url: String ,
    var name: String ,
    // 推荐指数
    var recommend_level: Float ,
    var service_tel: String ,
    var status: String ,
    var update_log: MutableList<UpdateLog> ,
    ) : BaseResponse<AppDetailResponse>(){


    /**
     * Unlike UpdateLog, this type is Serializable; isVideo is false unless set.
     */
    data class ImgUrls (
        var id : String,
        var imgurl : String,
        // 是否是视频
        var isVideo: Boolean = false
    ) : Serializable


    /**
     * Every field is a String with no default.
     */
    data class UpdateLog(
        var app_id: String ,
        var created_at: String,
        var log: String,
        var version: String,
    )
}

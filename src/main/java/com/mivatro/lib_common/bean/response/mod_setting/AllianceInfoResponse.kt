/*
 * Carries an alliance's name, served cities, background and start-up images and map type, as a
 * BaseResponse parameterized with itself.
 */
package com.mivatro.lib_common.bean.response.mod_setting

import com.mivatro.lib_common.bean.response.BaseResponse
import com.mivatro.lib_common.bean.response.lib_common.ServiceCity

/**
 * Only alliance_service_city has a default, an empty list, so every other field must be passed.
 */
data class AllianceInfoResponse(

    /**联盟名字*/
    var alliance_name:String,
    /**服务城市*/
    var alliance_service_city:List<ServiceCity> = emptyList(),
    /**联盟背景图*/
    var background_img:String,
    /**联盟背景图地址*/
    var background_img_url:String,
    /**是否自定义启动页*/
    var is_custom_start_up:String,
    /**联盟启动页*/
    var start_up_img:String,
    /**联盟启动页图片地址*/
    var start_up_img_url:String,
    var map_type:String

):BaseResponse<AllianceInfoResponse>()

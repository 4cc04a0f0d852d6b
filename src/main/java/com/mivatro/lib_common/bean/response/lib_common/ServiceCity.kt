package com.mivatro.lib_common.bean.response.lib_common

/**
 * 服务城市
 */
data class ServiceCity(var city_name: String,
                       var city_code: String)

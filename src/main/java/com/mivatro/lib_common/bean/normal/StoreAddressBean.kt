/*
 * Holds two longitude and latitude pairs plus an address split into province, city and district
 * names with their codes.
 */
package com.mivatro.lib_common.bean.normal

import java.io.Serializable

/**
 * Every parameter has a default, so it can be built with no arguments, and Serializable lets Java
 * serialization pass it whole.
 */
class StoreAddressBean(
    var my_lng: Double = 0.00,
    var my_lat: Double = 0.00,
    var map_lng: Double = 0.00,
    var map_lat: Double = 0.00,
    var map_address: String = "",
    var map_province: String = "",
    var map_province_code: String = "",
    var map_city: String = "",
    var map_city_code: String = "",
    var map_district: String = "",
    var map_district_code: String = ""
) : Serializable

/*
 * Holds a region's total; lat and lng alone may be null.
 */
package com.mivatro.lib_common.bean.response.mod_home

import java.io.Serializable

data class DistrictStatistic(
    var lat:String?,
    var lng: String?,
    var region_id: String,
    var region_name: String,
    var total: String
):Serializable

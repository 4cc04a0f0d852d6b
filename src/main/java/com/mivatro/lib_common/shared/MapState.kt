/*
 * Process-wide mutable map state; Api's header interceptor reads its coordinates and
 * fallbackAddress.
 */
package com.mivatro.lib_common.shared

import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse

object MapState {
    var latitude = 0.0
    var longitude = 0.0
    var mapData: AllMapDataResponse? = null
    var address = ""
    var fallbackAddress = ""
}

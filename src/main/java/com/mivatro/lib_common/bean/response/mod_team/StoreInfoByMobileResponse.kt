/*
 * Holds one store record, with its address, region names and codes, captain contact, cooperation
 * dates, coordinates and picture lists, and is typed as a BaseResponse of itself.
 */
package com.mivatro.lib_common.bean.response.mod_team

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every property is a non-null var with no default, so each must be supplied; coordinates are kept
 * as strings in two pairs, lng/lat and open_lng/open_lat.
 */
data class StoreInfoByMobileResponse(
    var address:String,
    var business_license_pic:List<ImgUrls>,
    var captain_mobile:String,
    var captain_name:String,
    var city: String,
    var city_code:String,
    var cooperation_end:String,
    var cooperation_start:String,
    var deal_pic:List<ImgUrls>,
    var district:String,
    var district_code:String,
    var door_pic:List<ImgUrls>,
    var province:String,
    var province_code:String,
    var squadron_id:String,
    var squadron_name:String,
    var lng:String,
    var lat:String,
    var open_lng:String,
    var open_lat:String,
    var json_service_area:String,
    var koji_qmmf_user_id:String,
    var koji_name:String
    ):BaseResponse<StoreInfoByMobileResponse>(){
    /**
     * Pairs an image id with its URL, and is the element type of all three picture lists.
     */
    data class ImgUrls(
        var img_id:String,
        var url:String
    )
}

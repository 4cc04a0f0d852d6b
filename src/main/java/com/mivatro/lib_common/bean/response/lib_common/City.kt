/*
 * Holds a region's string coordinates, its parent id, pinyin and name.
 */
package com.mivatro.lib_common.bean.response.lib_common

data class City(
    var lat: String,
    var lng: String,
    var parent_id: String,
    var pinyin: String,
    var region_id: String,
    var region_name: String
)

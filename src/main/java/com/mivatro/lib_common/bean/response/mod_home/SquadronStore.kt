/*
 * Holds one squadron store record from a home response, with every flag kept as a string and only
 * the coordinates allowed to be null.
 */
package com.mivatro.lib_common.bean.response.mod_home

import java.io.Serializable

/**
 * Implements Serializable, so every property type must stay serializable.
 */
data class SquadronStore(
    var alliance_name: String,
    var is_alliance_squadron: String,
    var is_koji_squadron: String,
    var is_my_squadron: String,
    var is_my_squadron_on: String,
    var lat: String?,
    var lng: String?,
    var door_image_url: String,
    var squadron_address: String,
    var is_cooperate: String,
    var squadron_id: String,
    var squsdron_name: String,
    var squsdron_name_short: String,
    var user_name: String
):Serializable

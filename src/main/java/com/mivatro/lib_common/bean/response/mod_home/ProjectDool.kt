/*
 * Serializable record of one project's house type: image, proportion and prices, all kept as
 * strings.
 */
package com.mivatro.lib_common.bean.response.mod_home

import java.io.Serializable

data class ProjectDool(
    var average_price: String,
    var house_img: String,
    var house_type: String,
    var project_id: String,
    var proportion: String,
    var total_price: String
): Serializable

/*
 * Image entry: an id and URL string, both empty by default.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

data class Img(
        val id: String = "",
        val imgurl: String = ""
)

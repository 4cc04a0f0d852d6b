/*
 * One buyer, with identity card images held as Img lists, empty by default.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

data class BuyUser(
        val address: String = "",
        val id_card_back: List<Img> = emptyList(),
        val id_card_front: List<Img> = emptyList(),
        val id_card_num: String = "",
        val name: String = ""
)

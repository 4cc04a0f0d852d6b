/*
 * Purchase record; every property defaults to empty, so BuyData() needs no arguments.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

/**
 * Price, area and the local flag stay unparsed strings.
 */
data class BuyData(
        val area: String = "",
        val buy_time: String = "",
        val buy_users: List<BuyUser> = emptyList(),
        val house_number: String = "",
        val house_type: String = "",
        val imgs: List<Img> = emptyList(),
        val is_local_customer: String = "",
        val total_price: String = ""
)

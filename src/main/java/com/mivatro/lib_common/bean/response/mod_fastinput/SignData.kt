/*
 * Holds contract, price, house and image fields; every property is nullable but defaults to an
 * empty string or list.
 */
package com.mivatro.lib_common.bean.response.mod_fastinput

data class SignData(

    val online_time: String? = "",
    val area: String? = "",
    val house_number: String? = "",
    val house_type: String? = "",
    val imgs: List<Img>? = emptyList(),
    val pay_imgs: List<Img>? = emptyList(),
    val total_price: String? = "",
    val contract_no: String? = ""

)

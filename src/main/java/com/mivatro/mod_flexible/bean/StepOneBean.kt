/*
 * Mutable holder for identity-step values; every field is nullable and starts null.
 */
package com.mivatro.mod_flexible.bean

data class StepOneBean(
    var name: String? = null,  // 姓名
    var id_card_num: String? = null,  // 身份证号
    var address: String? = null,//住址
    var card_address: String? = null,
    var front_id: String? = null,//正面
    var back_id: String? = null//背面

)

/*
 * Mutable holder for bank and phone-verification values, all nullable and null by default.
 */
package com.mivatro.mod_flexible.bean

data class StepTwoBean(
    var bank_name: String? = null,  // 开户行
    var bank_no: String? = null,  // 开户行卡号
    var mobile: String? = null,//手机号
    var code: String? = null//验证码

)

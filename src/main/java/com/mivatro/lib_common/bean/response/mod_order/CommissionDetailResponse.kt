/*
 * Holds the commission detail payload, with money amounts kept as strings except project_charge,
 * which is a Float. Invoice and commission screenshots are lists of ImageList, the withdrawal
 * account is a Bank, and the rows come from CommissionListResponse.DataBean. The class extends
 * BaseResponse typed with itself and implements Serializable, and both nested types implement it
 * too.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

import java.io.Serializable

/**
 * Description: 提成详情
 */
data class CommissionDetailResponse(
    var advance_commission: String,//提成预支金额
    var bank_id: String,
    var bill_pic: List<ImageList>,//发票截图
    var cash_prize: String,
    var check_note: String,//后台审核备注信息
    var checked_at: String,
    var is_can_charge:String,//是否可收费
    var commission_pic: List<ImageList>,//提成截图
    var fee: String,//手续费
    var invoice_id: String,
    var invoice_money: String,
    var invoice_text: String,
    var is_charge:String,//是否收费
    var list: MutableList<CommissionListResponse.DataBean>,
    var project_charge: Float,
    var project_id: String,
    var project_name: String,
    var real_commission: String,//实际收入到账
    var status: String,//状态
    var status_text: String,
    var total_commission: String,//提成总额
    var withdraw_apply_id: String,
    var withdraw_method: String,//提现方式
    var withdraw_method_text: String,//提现方式文本
    var clearing_form:String,
    var withdraw_order_sn:String,
    var is_must_advance:String, //是否必须预支
    var bank: Bank

) : BaseResponse<CommissionDetailResponse>(), Serializable {


    /**
     * One image entry pairing an id with its imgurl, used by both bill_pic and commission_pic.
     */
    data class ImageList(var id: String, var imgurl: String) : Serializable

    /**
     * Withdrawal bank account with its own bank_id and withdraw_method. The outer class has fields
     * with the same names, and nothing here keeps the two sets in sync.
     */
    data class Bank(var bank_id: String,var bank_no: String, var bank_name: String, var withdraw_method: String) : Serializable

}

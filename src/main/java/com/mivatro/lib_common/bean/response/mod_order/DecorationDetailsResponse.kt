/*
 * Holds the details of one decoration order as nested data classes: the order, its commission
 * record, its status history and image entries. Each picture appears twice, as a String field and
 * as a matching _url list of ImageList. The order class passes itself as the type argument of
 * BaseResponse.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseResponse

/**
 * Every constructor parameter is a non-null String or list with no default, so building an
 * instance needs a value for each. The generated equals, hashCode and copy cover all of them.
 */
data class DecorationDetailsResponse(
    var address: String,
    var alliance_name: String,
    var appointment_time: String,
    var commission_info: CommissionInfo,
    var created_at: String,
    var customer_mobile: String,
    var customer_name: String,
    var decoration_company: String,
    var decoration_company_id: String,
    var decoration_contract: String,
    var decoration_contract_url: List<ImageList>,
    var decoration_group_photo: String,
    var decoration_group_photo_url: List<ImageList>,
    var history: List<History>,
    var id: String,
    var koji_qmmf_user_id: String,
    var koji_user_mobile: String,
    var koji_user_name: String,
    var project_id: String,
    var project_name: String,
    var qmmf_alliance_id: String,
    var qmmf_squadron_id: String,
    var qmmf_user_id: String,
    var residence_alliance_id: String,
    var residence_qmmf_user_id: String,
    var residence_user_mobile: String,
    var residence_user_name: String,
    var show_order_sn: String,
    var squadron_name: String,
    var status: String,
    var updated_at: String,
    var user_mobile: String,
    var user_name: String,
    var captain_name: String,
    var captain_mobile: String
) : BaseResponse<DecorationDetailsResponse>() {

    /**
     * Unlike the order, every field here has a default, so Kotlin also generates a no-argument
     * constructor. Status is an Int here, while the order's status is a String.
     */
    data class History(
        var created_at: String = "",
        var note: String = "",
        var operate_name: String = "",
        var squadron_name: String = "",
        var status: Int = 0,
        var user_name: String = ""
    )

    /**
     * One image entry, used by both the order's and the commission's picture lists.
     */
    data class ImageList(
        var id: String,
        var imgurl: String
    )

    /**
     * Amounts and ratios are kept as Strings, so any arithmetic on them must parse them first.
     * Each pic field is paired with a pic_url list.
     */
    data class CommissionInfo(
        var actual_commission: String,
        var actual_residence_commission: String,
        var bill_pic: String,
        var bill_pic_url: List<ImageList>,
        var bill_ratio: String,
        var commission: String,
        var commission_pic: String,
        var commission_pic_url: List<ImageList>,
        var company_ration: String,
        var created_at: String,
        var customer_ration: String,
        var id: String,
        var pay_pic: String,
        var pay_pic_url: List<ImageList>,
        var qmmf_decoration_order_id: String,
        var residence_bill_pic: String,
        var residence_bill_pic_url: List<ImageList>,
        var residence_bill_ratio: String,
        var residence_commission: String,
        var residence_pay_pic: String,
        var residence_pay_pic_url: List<ImageList>,
        var residence_pic: String,
        var residence_pic_url: List<ImageList>,
        var total_money: String,
        var updated_at: String
    )
}

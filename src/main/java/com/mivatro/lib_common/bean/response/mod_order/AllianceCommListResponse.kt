/*
 * Models a list response of commission records grouped under one project. It extends
 * BaseListResponse parameterized with itself and is Serializable, so a whole group can be passed
 * as one object. Both levels carry mutable selection fields with defaults.
 */
package com.mivatro.lib_common.bean.response.mod_order

import com.mivatro.lib_common.bean.response.BaseListResponse

import java.io.Serializable

/**
 * isSelectAll and childHadSelectOneMore default to false, so a new group starts unselected.
 * Nothing in this class keeps them in step with the records' isSelect.
 */
data class AllianceCommListResponse(
        var list: List<DataBean>,
        var project_id:String,
        var project_name:String,
        // 本地设置属性
        var isSelectAll:Boolean = false,
        var childHadSelectOneMore:Boolean = false
) : BaseListResponse<AllianceCommListResponse>(), Serializable{
        /**
         * parentPosition defaults to 0, so each record refers to the first group until a caller
         * sets it. commission_money is a Float, but ratio stays a String.
         */
        data class DataBean (
                var apply_commission_type:String,
                var clearing_form:String,
                var commission_id:String,
                var commission_money:Float,
                var commission_type:String,
                var customer_name:String,
                var house_number:String,
                var order_id:String,
                var project_id:String,
                var project_name:String,
                var push_money_id:String,
                var ratio:String,
                var send_qmmf_user_mobile:String,
                var send_qmmf_user_name:String,
                var show_order_sn:String,
                // 本地设置属性
                var isSelect:Boolean = false,
                var parentPosition: Int = 0):Serializable
}

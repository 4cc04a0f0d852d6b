/*
 * Carries order_settle_id, with is_charge sent as the string "0" unless set.
 */
package com.mivatro.lib_common.bean.request

class AllianceCashOutConfirmRequest(
    var is_charge: String = "0",
    var order_settle_id: String
)

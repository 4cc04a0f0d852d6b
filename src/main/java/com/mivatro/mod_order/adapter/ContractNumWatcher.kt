/*
 * Keeps history.agentContractNum in step with the contract number field. After each edit, the
 * field's text with surrounding whitespace trimmed replaces the stored value; the other two
 * callbacks do nothing.
 */
package com.mivatro.mod_order.adapter

import android.text.Editable
import android.text.TextWatcher
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse

/**
 * description 签约编号输入监听
 */
class ContractNumWatcher(private val history: OrderDetailsResponse.OrderHistory) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        history.agentContractNum = editable.toString().trim()
    }
}

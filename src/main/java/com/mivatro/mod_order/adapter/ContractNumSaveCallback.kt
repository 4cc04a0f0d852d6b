/*
 * When a contract number is reported and the net-sign input is empty, puts it in both the input
 * and history.agentContractNum. If the input is not empty, neither the input nor the history
 * changes. ID-card and name updates are ignored.
 */
package com.mivatro.mod_order.adapter

import android.text.TextUtils
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse

/**
 * description 签约编号填充监听
 */
class ContractNumSaveCallback(private val holder: AgentProcedureAdapter.NetSignBinder.ViewHolder,
                              private val history: OrderDetailsResponse.OrderHistory) : AgentProcedureAdapter.InfoCallback {

    override fun onIdCardAndNameChanged(idCard: String, name: String) {

    }

    override fun onContractNumChanged(num: String) {
        val text = holder.contractNumInput
        if (TextUtils.isEmpty(text!!.text.toString())) {
            holder.contractNumInput!!.setText(num)
            history.agentContractNum = num
        }
    }
}

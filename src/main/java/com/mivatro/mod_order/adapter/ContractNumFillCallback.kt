/*
 * Copies a reported contract number into the net-sign holder's input only while that input is
 * empty, so typed text is never overwritten. ID-card and name updates are ignored.
 */
package com.mivatro.mod_order.adapter

import android.text.TextUtils

/**
 * description 签约编号填充回调
 */
class ContractNumFillCallback(private val holder: AgentProcedureAdapter.NetSignBinder.ViewHolder) : AgentProcedureAdapter.InfoCallback {

    override fun onIdCardAndNameChanged(idCard: String, name: String) {

    }

    override fun onContractNumChanged(num: String) {
        val text = holder.contractNumInput
        if (TextUtils.isEmpty(text!!.text.toString())) {
            holder.contractNumInput!!.setText(num)
        }
    }
}

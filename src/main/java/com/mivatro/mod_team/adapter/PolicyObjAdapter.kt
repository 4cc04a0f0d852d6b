/*
 * Edits commission splits per department. Each row shows the department name, the director and
 * member shares in two EditTexts, and a remove icon routed as a child click. Every bind gives both
 * fields a fresh CommissionEditorListener holding that row's ObjectJson. So a recycled row writes
 * Done edits into the item it now shows.
 */
package com.mivatro.mod_team.adapter

import android.view.View
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.mod_team.R

class PolicyObjAdapter(list: List<PolicyHistoryResponse.ObjectJson>?) : BaseQuickAdapter<PolicyHistoryResponse.ObjectJson, BaseViewHolder>(R.layout.team_policy_obj_item, list) {

    override fun convert(holder: BaseViewHolder?, data: PolicyHistoryResponse.ObjectJson?) {
        bindObjItem(holder, data)
    }

    protected fun bindObjItem(holder: BaseViewHolder?, json: PolicyHistoryResponse.ObjectJson?) {
        holder!!.setText(R.id.etLeft, json?.director_commission)
                .setText(R.id.etRight, json?.member_commission)
                .setText(R.id.tvGroupName, json?.department_name)
                .addOnClickListener(R.id.imgRemove)
        val etLeft = holder.getView<View>(R.id.etLeft) as EditText
        attachEditorListener(etLeft, json)
        val etRight = holder.getView<View>(R.id.etRight) as EditText
        attachEditorListener(etRight, json)
    }

    /**
     * setOnEditorActionListener replaces any earlier listener, so each field has one active
     * listener.
     */
    private fun attachEditorListener(editText: EditText, json: PolicyHistoryResponse.ObjectJson?) {
        editText.setOnEditorActionListener(CommissionEditorListener(editText, json))
    }
}

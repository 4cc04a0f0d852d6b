/*
 * Lists chosen estate projects and highlights one of them, with selectedPosition as the
 * highlighted index. setNewData resets it to 0, adding an item moves it to the new last row, and
 * setSelectedPosition moves it anywhere. Each move redraws only the old and new rows.
 */
package com.mivatro.mod_team.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.mod_team.R

class PolicyEstateAdapter(list: List<PolicyHistoryResponse.PerformanceObjectJson>?) : BaseQuickAdapter<PolicyHistoryResponse.PerformanceObjectJson, BaseViewHolder>(R.layout.team_policy_estate_item, list) {

    private var selectedPosition = 0

    /**
     * Routes every addData call through addPolicyItem, so the new item becomes the selected one.
     */
    override fun addData(data: PolicyHistoryResponse.PerformanceObjectJson) {
        addPolicyItem(data)
    }

    override fun convert(holder: BaseViewHolder?, data: PolicyHistoryResponse.PerformanceObjectJson?) {
        bindPolicyItem(holder, data)
    }

    protected fun bindPolicyItem(holder: BaseViewHolder?, json: PolicyHistoryResponse.PerformanceObjectJson?) {
        holder!!.setText(R.id.tvContent, json?.project_name)
                .setTextColor(R.id.tvContent, if (selectedPosition == holder.adapterPosition) ColorUtils.getColor(R.color.blue1691BA) else ColorUtils.getColor(R.color.gray999999))
                .addOnClickListener(R.id.imgRemove)
    }

    override fun setNewData(data: MutableList<PolicyHistoryResponse.PerformanceObjectJson>?) {
        selectedPosition = 0
        super.setNewData(data)
    }

    fun addPolicyItem(data: PolicyHistoryResponse.PerformanceObjectJson) {
        val previous = selectedPosition
        // Read before the append, mData.size is the new item's index. With 3 items selected at 0
        // it becomes 3, so row 0 redraws gray and the inserted row draws blue.
        selectedPosition = mData.size
        notifyItemChanged(previous)
        // Calls super so the add does not loop back through the overridden addData.
        super.addData(data)
    }

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(selectedPosition)
    }
}

/*
 * Shows policy history entries as rows of title and update time, both taken as-is from the
 * response. The holder must be non-null, since binding uses !!.
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.PolicyHistoryResponse
import com.mivatro.mod_team.R

class PolicyHistoryAdapter(list: List<PolicyHistoryResponse.DataBean>?) : BaseQuickAdapter<PolicyHistoryResponse.DataBean, BaseViewHolder>(R.layout.team_perform_policy_list_item, list) {
    override fun convert(holder: BaseViewHolder?, data: PolicyHistoryResponse.DataBean?) {
        bindHistoryItem(holder, data)
    }

    protected fun bindHistoryItem(holder: BaseViewHolder?, dataBean: PolicyHistoryResponse.DataBean?) {
        holder!!.setText(R.id.tvTitle, dataBean?.title)
                .setText(R.id.tvTime, dataBean?.updated_at)
    }
}

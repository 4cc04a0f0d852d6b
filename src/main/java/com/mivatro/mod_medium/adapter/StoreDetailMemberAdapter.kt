/*
 * Binds one store member per row: name, role label, report count, deal rate and phone, with the
 * role code turned into text by roleLabel.
 */
package com.mivatro.mod_medium.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.mod_medium.R

class StoreDetailMemberAdapter(list:MutableList<SquadronUser>?): BaseQuickAdapter<SquadronUser, BaseViewHolder>(
    R.layout.medium_details_member_item, list) {
    override fun convert(holder: BaseViewHolder?, item: SquadronUser?) {
        bindMember(holder,item)
    }

    protected fun bindMember(holder: BaseViewHolder?,user: SquadronUser?){
        if (holder == null) return
        // A null user or null role reaches roleLabel as an empty string, which lands in its else
        // branch.
        holder.setText(R.id.tvName,user?.user_name)
                .setText(R.id.tvRole,roleLabel(user?.role ?: ""))
                .setText(R.id.tvReportNum,user?.report_num)
                .setText(R.id.tvDealRate,user?.deal_percent)
                .setText(R.id.tvMobile,user?.mobile)
    }

    //1 店长,2 店员 3 副店长,其他 游客
    private fun roleLabel(s: String): String {
        // Matching is on the exact string, so codes such as " 1" or "01" also fall to the last
        // label.
        return when (s) {
            "1" -> {
                "店长"
            }
            "2" -> {
                "店员"
            }
            "3" -> {
                "副店长"
            }
            else -> {
                "游客"
            }
        }
    }
}

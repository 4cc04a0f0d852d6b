/*
 * Binds each SquadronUser to a team_details_member_item row: convert hands every item to fillItem,
 * which writes the name, role label, report count, deal rate and mobile into the row's views
 * through chained setText calls.
 */
package com.mivatro.mod_team.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.SquadronUser
import com.mivatro.mod_team.R

class TeamDetailMemberAdapter(list: MutableList<SquadronUser>?) : BaseQuickAdapter<SquadronUser, BaseViewHolder>(
    R.layout.team_details_member_item,
    list
) {

    override fun convert(holder: BaseViewHolder?, item: SquadronUser?) {
        fillItem(holder, item)
    }

    /**
     * A null holder skips binding entirely, while a null user or role reaches roleName as an empty
     * string and so shows the visitor label.
     */
    protected fun fillItem(holder: BaseViewHolder?, user: SquadronUser?) {
        holder?.apply {
            setText(R.id.tvName, user?.user_name)
                .setText(R.id.tvRole, roleName(user?.role?: ""))
                .setText(R.id.tvReportNum, user?.report_num)
                .setText(R.id.tvDealRate, user?.deal_percent)
                .setText(R.id.tvMobile, user?.mobile)
        }
    }

    /** Maps the role code to its display name; unknown codes show as visitor. */
    private fun roleName(role: String) = when (role) {
        "1" -> "店长"
        "2" -> "店员"
        "3" -> "副店长"
        else -> "游客"
    }

}

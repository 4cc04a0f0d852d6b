/*
 * Fills one attendance row per user with the name, the role text and five per-status counts
 * (unchecked, normal, late, leave, rest), then styles the role label by its role code.
 */
package com.mivatro.mod_medium.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_medium.AttendanceUser
import com.mivatro.mod_medium.R

class AttendanceListAdapter(data: MutableList<AttendanceUser>?) : BaseQuickAdapter<AttendanceUser, BaseViewHolder>(
        R.layout.medium_work_list_item, data){
    override fun convert(helper: BaseViewHolder?, item: AttendanceUser?) {
        bindUser(helper, item)
    }

    protected fun bindUser(holder: BaseViewHolder?, user: AttendanceUser?) {
        if (holder == null) return
        // The stauts_0 to stauts_40 views follow the status order and each gets one count field
        // straight from the user; a null user passes null to each, which a TextView shows as
        // empty.
        holder.setText(R.id.name, user?.name)
                .setText(R.id.role, user?.role_text)
                .setText(R.id.stauts_0, user?.un_check)
                .setText(R.id.stauts_10, user?.normal_check)
                .setText(R.id.stauts_20, user?.late_check)
                .setText(R.id.stauts_30, user?.leave_check)
                .setText(R.id.stauts_40, user?.rest_check)

        // Only role "1" gets the orange text and highlighted background. Other roles get the
        // layout's styling back, as a recycled row may still carry the highlight.
        if ("1" == user?.role) {
            val roleView = holder.getView<TextView>(R.id.role)
            roleView.setTextColor(Color.parseColor("#F19048"))
            roleView.setBackgroundResource(R.drawable.medium_user_title_bg_shape)
        } else {
            // Background resource 0 clears the background, undoing the highlight drawable set in
            // the branch above.
            holder.setTextColor(R.id.role, Color.parseColor("#333333"))
                    .setBackgroundRes(R.id.role, 0)
        }
    }
}

/*
 * Binds member rows for the organization screen: name, role, a director tag, and an avatar image,
 * or a text badge when no head_pic is set. Five action views are registered for child clicks:
 * person card, delete, hand over, edit and call. The owning screen tells them apart by view id.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_team.R

class MemberListAdapter(list: List<OrganizationResponse.MemberList>?) : BaseQuickAdapter<OrganizationResponse.MemberList, BaseViewHolder>(R.layout.team_member_list_item, list) {

    private var position = 0

    override fun convert(holder: BaseViewHolder?, data: OrganizationResponse.MemberList?) {
        bindMemberItem(holder, data)
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    protected fun bindMemberItem(holder: BaseViewHolder?, member: OrganizationResponse.MemberList?) {
        holder!!.setText(R.id.tvName, member?.name)
                .setText(R.id.tvRoleName, member?.role_name)
                .setGone(R.id.tvDirector, member?.is_director == "1")
                .setGone(R.id.imgIcon, !TextUtils.isEmpty(member?.head_pic))
                .setGone(R.id.tvIconName, TextUtils.isEmpty(member?.head_pic))
                .addOnClickListener(R.id.imgPersonCard,
                        R.id.ibtnDelete,
                        R.id.ibtnHandOver,
                        R.id.ibtnEdit,
                        R.id.ibtnCall)
        if (!TextUtils.isEmpty(member?.head_pic)) {
            ImageLoader.loadCenterCrop(mContext, member?.head_pic, R.mipmap.team_user_def_icon, holder.getView<View>(R.id.imgIcon) as ImageView)
        } else {
            // A null name gives an empty badge. "ABCDE" shows "DE", and names of two characters or
            // fewer stay whole.
            var name = member?.name ?: ""
            if (name.length > 2) {
                name = name.substring(name.length - 2, name.length)
            }
            holder.setText(R.id.tvIconName, name)
        }
    }
}

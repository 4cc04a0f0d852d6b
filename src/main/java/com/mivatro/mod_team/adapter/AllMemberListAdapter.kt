/*
 * Binds organization member rows: name, role, a director tag, and either a center-cropped avatar
 * or a text badge built from the end of the name. One flag, actionsHidden, sets both whether the
 * arrow and perform views show and which badge background is drawn. Clicks on tvPerform go to the
 * adapter's child-click listener.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_team.R

class AllMemberListAdapter(list: List<OrgMemberListResponse.DataBean>?) : BaseQuickAdapter<OrgMemberListResponse.DataBean, BaseViewHolder>(R.layout.team_all_member_list_item, list) {

    /**
     * Starts true and is read on every bind, so all rows share this one state.
     */
    private var actionsHidden = true

    override fun convert(holder: BaseViewHolder?, data: OrgMemberListResponse.DataBean?) {
        bindMemberItem(holder, data)
    }

    protected fun bindMemberItem(holder: BaseViewHolder?, dataBean: OrgMemberListResponse.DataBean?) {
        holder!!.setText(R.id.tvName, dataBean?.name)
                .setText(R.id.tvRoleName, dataBean?.role_name)
                .setGone(R.id.tvDirector, dataBean?.is_director == "1")
                .setGone(R.id.imgIcon, !TextUtils.isEmpty(dataBean?.head_pic))
                .setGone(R.id.tvIconName, TextUtils.isEmpty(dataBean?.head_pic))
                .setGone(R.id.imgArrow, actionsHidden)
                .setGone(R.id.tvPerform, actionsHidden)
                .addOnClickListener(R.id.tvPerform)
        if (!TextUtils.isEmpty(dataBean?.head_pic)) {
            ImageLoader.loadCenterCrop(mContext, dataBean?.head_pic, R.mipmap.team_user_def_icon, holder.getView<View>(R.id.imgIcon) as ImageView)
        } else {
            // A null name gives an empty badge. "ABCDE" becomes "DE", and a name of one or two
            // characters is kept whole.
            var name = dataBean?.name ?: ""
            if (name.length > 2) {
                name = name.substring(name.length - 2, name.length)
            }
            holder.setText(R.id.tvIconName, name)
        }
        if (actionsHidden) {
            holder.setBackgroundRes(R.id.tvIconName, R.drawable.team_member_blue_icon_shape)
        } else {
            holder.setBackgroundRes(R.id.tvIconName, R.drawable.team_member_gray_icon_shape)
        }
    }
}

/*
 * Lists members by name and avatar, each row with a trace button. Clicks on that button go to the
 * adapter's item-child click listener rather than being handled here.
 */
package com.mivatro.mod_medium.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_team.SinglePickMemberListResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_medium.R

class TraceInfoMemberListAdapter(list:MutableList<SinglePickMemberListResponse>?): BaseQuickAdapter<SinglePickMemberListResponse, BaseViewHolder>(
    R.layout.medium_trace_info_member_item, list) {
    override fun convert(holder: BaseViewHolder?, item: SinglePickMemberListResponse?) {
        bindMember(holder,item)
    }

    protected fun bindMember(holder: BaseViewHolder?,response: SinglePickMemberListResponse?){
        if (holder == null) return
        holder.setText(R.id.tvUserName,response?.name)
                .addOnClickListener(R.id.tvLookTrace)
        // The avatar is center-cropped, and the default user icon resource is passed to the loader
        // alongside head_pic.
        ImageLoader.loadCenterCrop(mContext,response?.head_pic,R.mipmap.common_user_def_icon,holder.getView<View>(R.id.imgUserIcon) as ImageView)
    }
}

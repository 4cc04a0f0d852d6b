/*
 * Shows a right-aligned, full-height panel listing people to pick from, taking a list of mixed
 * objects. initView sets up the RecyclerView's vertical layout and bottom dividers. initData wraps
 * the members in MemberPickAdaper, binds it and sets an empty view, so an empty list shows the
 * empty layout instead. A tap hands the tapped object to onMemberPickListener. The adapter draws
 * two member types with the same row layout, showing a photo when head_pic is present and
 * otherwise the last two characters of the name.
 */
package com.mivatro.lib_common.customview.dialog.mod_team

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_team.OrgMemberListResponse
import com.mivatro.lib_common.bean.response.mod_team.OrganizationResponse
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.lib_common.utils.ImageLoader
import kotlinx.android.synthetic.main.common_team_member_pick_dialog.*

class TeamMemberPickDialog(context: Context, var members:List<Any>):BaseDialog(context, R.style.common_dialog_def_style) {

    // The picked item arrives as Any, so the receiver has to check which response type it got.
    interface OnMemberPickListener{
        fun memberPick(item:Any)
    }

    // While this is null, taps on rows do nothing. It is read at tap time, so it can be assigned
    // after the dialog is shown.
    var onMemberPickListener:OnMemberPickListener? = null

    override fun setLayoutId(): Int =R.layout.common_team_member_pick_dialog

    override fun initEvent() {

    }

    override fun initData() {
        // toMutableList copies members, so the adapter holds its own list, separate from the
        // constructor argument.
        val pickAdapter = MemberPickAdaper(members.toMutableList())
        pickAdapter.setOnItemClickListener { _, _, position ->
            onMemberPickListener?.let { listener ->
                pickAdapter.getItem(position)?.let { listener.memberPick(it) }
            }
        }
        pickAdapter.bindToRecyclerView(rvData)
        // The empty view is set after binding, and the adapter shows it while the list has no
        // items.
        pickAdapter.setEmptyView(R.layout.common_empty_view)
    }

    override fun initView() {
        rvData.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvData.addItemDecoration(SpaceItemDecoration(SpaceItemDecoration.SPACE_ON_BOTTOM, 1.0f, ColorUtils.getColor(R.color.grayCCCCCC)))
    }

    // Inner class, so it can reach the dialog. mContext comes from BaseQuickAdapter once the
    // adapter is bound.
    inner class MemberPickAdaper(list: MutableList<Any>):BaseQuickAdapter<Any, BaseViewHolder>(R.layout.common_team_member_pick_item, list){
        override fun convert(holder: BaseViewHolder?, item: Any?) {
            when(item){
                is OrgMemberListResponse.DataBean? ->{
                    holder!!.setText(R.id.tvName, item?.name)
                            .setText(R.id.tvRoleName, item?.role_name)
                            .setText(R.id.tvDepartmentName, item?.department_name)
                            .setGone(R.id.tvDirector, item?.is_director == "1")
                            .setGone(R.id.imgIcon, !TextUtils.isEmpty(item?.head_pic))
                            .setGone(R.id.tvIconName, TextUtils.isEmpty(item?.head_pic))
                    if (!TextUtils.isEmpty(item?.head_pic)){
                        ImageLoader.loadCenterCrop(mContext, item?.head_pic, R.mipmap.common_user_def_icon, holder.getView<ImageView>(R.id.imgIcon))
                    }else{
                        var name:String = item?.name ?: ""
                        // Only the last two characters are kept: "ABCD" becomes "CD". Names of two
                        // or fewer characters stay whole, and a null name gives an empty badge.
                        if (name.length>2){
                            name = name.substring(name.length-2,name.length)
                        }
                        holder.setText(R.id.tvIconName, name)
                    }
                }
                is OrganizationResponse.MemberList? ->{
                    // Same rendering as the branch above, except this type sets no department
                    // text, so tvDepartmentName keeps its layout text.
                    holder!!.setText(R.id.tvName, item?.name)
                            .setText(R.id.tvRoleName, item?.role_name)
                            .setGone(R.id.tvDirector, item?.is_director == "1")
                            .setGone(R.id.imgIcon, !TextUtils.isEmpty(item?.head_pic))
                            .setGone(R.id.tvIconName, TextUtils.isEmpty(item?.head_pic))
                    if (!TextUtils.isEmpty(item?.head_pic)){
                        ImageLoader.loadCenterCrop(mContext, item?.head_pic, R.mipmap.common_user_def_icon, holder.getView<ImageView>(R.id.imgIcon))
                    }else{
                        var name:String = item?.name ?: ""
                        if (name.length>2){
                            name = name.substring(name.length-2,name.length)
                        }
                        holder.setText(R.id.tvIconName, name)
                    }
                }
            }
        }
    }

    override fun initWindow(window: Window) {
        //靠右显示，全屏高度
        val lp = window.attributes
        // The window is pinned to the right edge at a fixed dp_235 width and fills the screen
        // height.
        lp.gravity = Gravity.RIGHT
        lp.width = context.resources.getDimensionPixelSize(R.dimen.dp_235)
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = lp
    }
}

/*
 * Lists projects with their name, address, a status column, commission text and a share checkbox.
 * The mode field decides how the status column is filled. With "1", the status code maps to fixed
 * text and a fixed colour. With any other value, status_name is shown as given. Tapping the check
 * area does not toggle the box in this code. Instead, it reports the wanted share state and the
 * row position to listener, which handles the change.
 */
package com.mivatro.mod_estatelibrary.adapter

import android.view.View
import android.widget.CheckBox
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectListResponse
import com.mivatro.mod_estatelibrary.R

/**
 * 楼盘库管理adapter
 */
class EstateLibManagerAdapter(list: MutableList<ProjectListResponse.Project>?)
    : BaseQuickAdapter<ProjectListResponse.Project, BaseViewHolder>(R.layout.estate_lib_manager_item, list) {

    /**
     * 楼盘管理类型
     */
    var mode = "1"
    /**
     * 分享状态改变事件
     */
    var listener: ShareListener? = null

    override fun convert(holder: BaseViewHolder?, t: ProjectListResponse.Project?) {
        holder?:return
        bindProject(holder,t)
    }

    /**
     * 绑定数据
     */
    protected fun bindProject(holder: BaseViewHolder,project: ProjectListResponse.Project?){
        holder.setText(R.id.tvEstateName,project?.project_name)
                .setText(R.id.tvAddress,"${project?.province}${project?.city}${project?.district}")
                .setText(R.id.tvCommission,if (mode == "1") statusText(project?.status) else project?.status_name)
                .setText(R.id.tvDisCommission,project?.show_commission)
                .setChecked(R.id.cbShare,project?.is_share == "1")
                .setOnClickListener(R.id.llCheck, object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // The value sent is the opposite of the box's current state, so a checked
                        // box sends false. adapterPosition is read when the click happens, not
                        // when the row is bound.
                        listener?.onShareChanged(!holder.getView<CheckBox>(R.id.cbShare).isChecked,holder.adapterPosition)
                    }
                })
        // The colour is set only in mode "1". In other modes the text keeps whatever colour the
        // view already has.
        if (mode == "1")
            holder.setTextColor(R.id.tvCommission,statusColor(project?.status))
    }

    /**
     * Null or unknown codes give an empty string.
     */
    private fun statusText(s: String?): String =
            when(s){
                "100" -> "已撤回"
                "0" -> "待审核"
                "10" -> "审核不通过"
                "20" -> "已上架"
                "30" -> "过期下架"
                else -> ""
            }

    /**
     * Null or unknown codes fall back to the same gray used for "100" and "30".
     */
    private fun statusColor(s: String?): Int =
            when(s){
                "100" -> ColorUtils.getColor(R.color.gray999999)
                "0" -> ColorUtils.getColor(R.color.blue1691BA)
                "10" -> ColorUtils.getColor(R.color.white)
                "20" -> ColorUtils.getColor(R.color.orangeF19048)
                "30" -> ColorUtils.getColor(R.color.gray999999)
                else -> ColorUtils.getColor(R.color.gray999999)
            }

    /**
     * 分享事件改变接口
     */
    interface ShareListener{
        fun onShareChanged(isShare: Boolean,position: Int)
    }
}

/*
 * Shows image groups, each with a four-column grid driven by its own TeamSingleGroupAdapter, where
 * an empty path marks the "add" cell. Cell clicks come back through ChildClickListener to
 * onImgClick. For the add cell, onImgClick reports the group position to OnAddClickListener; for
 * any other cell, it opens the preview screen through ARouter. addImgs takes a group position and
 * inserts new paths before that group's placeholder.
 */
package com.mivatro.mod_team.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.SelectMultiGroupImgBean
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_team.R
import java.io.Serializable

/**
 * TeamMultiGroupAdapter — 多组图片选择列表
 *
 * 数据源：SelectMultiGroupImgBean（list）
 * 每个 bean.imgPaths 中的空字符串 "" 代表"添加"占位按钮
 * 内嵌 TeamSingleGroupAdapter 渲染每组图片格
 *
 * 布局: team_select_img_multi_group_item.xml
 *   tvTitle          组标题（含 "*" 时着色）
 *   rvSelectImgChild 子 RecyclerView（4列）
 *
 * 子项点击（通过 OnItemChildClickListener）：
 *   R.id.imgSelect   → onImgClick：
 *      path为空 → 回调 OnAddClickListener.onAddClick(position)
 *      path非空 → ARouter 预览大图
 *   R.id.ibtnRemove  → 从 TeamSingleGroupAdapter 删除该项
 *
 * addImgs(imgs, position)：追加图片路径到子 Adapter
 */
class TeamMultiGroupAdapter(list: List<SelectMultiGroupImgBean>?) :
    BaseQuickAdapter<SelectMultiGroupImgBean, BaseViewHolder>(
        R.layout.team_select_img_multi_group_item,
        list
    ) {

    private var spanCount = 4
    /**
     * With no listener, taps on the add cell do nothing.
     */
    private var listener: OnAddClickListener? = null

    /** 点击"添加"占位时回调，参数为所在分组的位置 */
    interface OnAddClickListener {
        fun onAddClick(position: Int)
    }

    override fun convert(helper: BaseViewHolder?, data: SelectMultiGroupImgBean?) {
        bindGroup(helper, data)
    }

    fun setListener(addClickListener: OnAddClickListener?) {
        listener = addClickListener
    }

    private fun bindGroup(helper: BaseViewHolder?, data: SelectMultiGroupImgBean?) {
        helper?.apply {
            // 标题含 "*" 时着色
            val title = data?.title
            if (null != title && title.contains("*"))
                setText(
                    R.id.tvTitle,
                    SpanUtils.colorResFrom(mContext, R.color.orangeF19048, title, 4)
                )
            else
                setText(R.id.tvTitle, data?.title)

            // A new layout manager and child adapter are built on every bind, so a recycled row
            // shows only this group's cells.
            val rvSelectImgChild = getView<RecyclerView>(R.id.rvSelectImgChild)
            rvSelectImgChild.layoutManager = GridLayoutManager(mContext, spanCount)
            val singleAdapter = TeamSingleGroupAdapter(data?.imgPaths)

            singleAdapter.setOnItemChildClickListener(
                ChildClickListener(singleAdapter, this@TeamMultiGroupAdapter, data, this)
            )

            rvSelectImgChild.adapter = singleAdapter
        }
    }

    /**
     * position indexes the child grid's data; the preview gets that whole list and starts at
     * position.
     */
    internal fun onImgClick(
        singleGroupAdapter: TeamSingleGroupAdapter,
        helper: BaseViewHolder,
        position: Int
    ) {
        if (singleGroupAdapter.data.size == 0)
            return

        // path为空 → 回调添加图片
        if (TextUtils.isEmpty(singleGroupAdapter.data[position])) {
            if (listener != null)
                // helper is the outer group row, so this reports which group needs images, not
                // which cell was tapped.
                listener?.onAddClick(helper.adapterPosition)
        } else {
            // path非空 → ARouter 预览大图
            ARouter.getInstance()
                .build("/mod_home/PreviewImgsActivity")
                .withSerializable("images", singleGroupAdapter.data as Serializable)
                .withInt("images_index", position)
                .withBoolean("isShowGrayStyle", true)
                .navigation()
        }
    }

    /**
     * 向指定 groupPosition 的子 Adapter 追加图片路径，
     * 插入到末尾一项（"添加"占位）之前
     */
    fun addImgs(imgs: MutableList<String>?, groupPosition: Int) {
        // A null list is ignored; otherwise the filter below removes entries from imgs itself.
        if (null == imgs)
            return
        // The group row must currently be attached, since its grid is found among the shown views.
        val rvSelectImgChild = getViewByPosition(groupPosition, R.id.rvSelectImgChild) as RecyclerView
        val singleGroupAdapter = rvSelectImgChild.adapter as TeamSingleGroupAdapter
        val fromPosition = singleGroupAdapter.data.size - 1
        // 过滤重复路径
        val iterator = imgs.iterator()
        // Drops paths already in the grid; repeats inside imgs itself are kept.
        while (iterator.hasNext()) {
            val next = iterator.next()
            if (singleGroupAdapter.data.contains(next))
                iterator.remove()
        }
        // Inserts before the last cell, the placeholder: [a, b, ""] plus [b, c, d] becomes [a, b,
        // c, d, ""], with rows 2 and 3 reported inserted.
        singleGroupAdapter.data.addAll(singleGroupAdapter.data.size - 1, imgs)
        singleGroupAdapter.notifyItemRangeInserted(fromPosition, imgs.size)
    }
}

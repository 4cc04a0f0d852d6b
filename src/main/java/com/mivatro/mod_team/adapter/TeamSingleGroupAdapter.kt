package com.mivatro.mod_team.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_team.R

/**
 * TeamSingleGroupAdapter — 单组图片网格
 *
 * 嵌套在 TeamMultiGroupAdapter 的每个 item 内，
 * 渲染某一组的图片列表（含"添加+"占位）。
 *
 * 布局: team_select_img_single_group_item.xml
 *   ibtnRemove  删除按钮（path为空时隐藏）
 *   imgSelect   图片（path为空显示加号图，否则显示图片）
 *
 * 数据: 图片路径列表，空字符串 "" 代表"添加"占位
 *
 * addOnClickListener 在 convert() 中调用：父 Adapter 通过
 * setOnItemChildClickListener 统一处理点击
 */
class TeamSingleGroupAdapter(list: List<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.team_select_img_single_group_item, list) {

    private var maxCount = 50

    override fun convert(helper: BaseViewHolder?, data: String?) {
        bindImg(helper, data)
    }

    private fun bindImg(helper: BaseViewHolder?, data: String?) {
        helper?.apply {
            // The placeholder has no remove button, so it can't be deleted through the UI.
            setVisible(R.id.ibtnRemove, !TextUtils.isEmpty(data))

            // path 为空显示"+"添加图标，否则加载真实图片
            if (TextUtils.isEmpty(data))
                ImageLoader.loadImage(mContext, R.mipmap.common_selectimgdialog_add_img, getView(R.id.imgSelect))
            else
                ImageLoader.loadRounded(mContext, data, getView(R.id.imgSelect),3)

            // Registers both child views so their clicks reach the listener set by
            // TeamMultiGroupAdapter.
            addOnClickListener(R.id.ibtnRemove, R.id.imgSelect)
        }
    }

    /**
     * 移除指定图片（仅删除非空项）
     * 由父 Adapter 的 OnItemChildClickListener 调用
     */
    fun removeAt(position: Int) {
        // The check keeps the "" placeholder in place even if removeAt is called on it, so the add
        // button always stays.
        if (!TextUtils.isEmpty(mData[position])) {
            mData.removeAt(position)
            notifyItemRemoved(position)
        }
    }
}

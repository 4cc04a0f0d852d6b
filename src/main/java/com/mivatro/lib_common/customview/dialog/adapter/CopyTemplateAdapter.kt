/*
 * Binds copy template rows, each showing its title with a left add or remove icon, plus click
 * hooks on the text and the edit button. With isAlwaySelect true, every row shows the remove icon
 * and the edit and sort buttons. Otherwise the icon follows each item's isCheck.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.utils.DrawableTextUtils

class CopyTemplateAdapter(list: MutableList<OrderDetailsResponse.Copy.CopyBean>) : BaseQuickAdapter<OrderDetailsResponse.Copy.CopyBean, BaseViewHolder>(R.layout.common_order_copy_template_item, list) {

    /**
     * Changing this does not refresh rows by itself, so rows change only after a notify call
     * rebinds them.
     */
    var isAlwaySelect = false

    override fun convert(helper: BaseViewHolder?, item: OrderDetailsResponse.Copy.CopyBean?) {
        helper?.let {
            it.setText(R.id.tvContent, item?.title).setVisible(R.id.ibtnEdit, isAlwaySelect).setVisible(R.id.ibtnSort, isAlwaySelect)
            if (isAlwaySelect) {
                DrawableTextUtils.setLeftDrawable(mContext, R.mipmap.common_select_estate_remove, it.getView(R.id.tvContent))
            } else {
                val drawableId = if (item != null && item.isCheck) {
                    R.mipmap.common_select_estate_remove
                } else {
                    R.mipmap.common_select_estate_add
                }
                DrawableTextUtils.setLeftDrawable(mContext, drawableId, it.getView(R.id.tvContent))
            }

            // Taps on the text and the edit button go to the adapter's item child click listener,
            // which the owner of this adapter sets.
            it.addOnClickListener(R.id.tvContent, R.id.ibtnEdit)
        }
    }
}

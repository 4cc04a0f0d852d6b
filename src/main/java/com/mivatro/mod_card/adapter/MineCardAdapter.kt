/*
 * Binds the user's own cards from MineCardListResponse into card_mine_card_item rows and tracks
 * which one is selected. convert hands each row to bindMineCardItem, which reads the shared
 * selectedPosition to show or hide the unchecked overlay. setSelectedPosition moves that index and
 * rebinds the old and new rows. setNewData resets it to 0 before the list is replaced, so each new
 * list begins with its first row selected.
 */
package com.mivatro.mod_card.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_card.MineCardListResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_card.R

class MineCardAdapter(list: MutableList<MineCardListResponse.DataBean>?) :
    BaseQuickAdapter<MineCardListResponse.DataBean, BaseViewHolder>(
        R.layout.card_mine_card_item,
        list
    ) {
    // Only the item at this position hides the unchecked overlay
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: MineCardListResponse.DataBean?) {
        bindMineCardItem(holder, item)
    }

    protected fun bindMineCardItem(holder: BaseViewHolder?, bean: MineCardListResponse.DataBean?) {
        holder?.apply {
            // Visibility is taken from selectedPosition on every bind, so a recycled holder gets
            // the right state for the position it now holds.
            setGone(R.id.cvUnCheck, selectedPosition != adapterPosition)
            ImageLoader.loadCenterCrop(
                mContext,
                bean?.logo,
                R.mipmap.common_user_def_icon,
                this.getView(R.id.imgIcon)
            )

            // A background image takes precedence, and card_bg_color is applied to the CardView
            // only when no image URL is present; then the image view is cleared, as a recycled
            // row may still show the image of the card it held before.
            if (!TextUtils.isEmpty(bean?.card_bg_image)) {
                ImageLoader.loadRounded(
                    mContext,
                    bean?.card_bg_image,
                    this.getView(R.id.imgBg),
                    6
                )
            } else {
                Glide.with(mContext).clear(this.getView<ImageView>(R.id.imgBg))
                if (!TextUtils.isEmpty(bean?.card_bg_color)) {
                    val cardView = this.getView<CardView>(R.id.cvGlobal)
                    // The color string must be one Color.parseColor accepts, such as #RRGGBB, or
                    // it throws while the row is being bound.
                    cardView.setCardBackgroundColor(Color.parseColor(bean?.card_bg_color))
                }
            }

            // The three labels are recoloured only when a text color is given, and each one parses
            // the same string.
            if (!TextUtils.isEmpty(bean?.card_text_color)) {
                setTextColor(R.id.tvTitle, Color.parseColor(bean?.card_text_color))
                    .setTextColor(R.id.tvContent, Color.parseColor(bean?.card_text_color))
                    .setTextColor(R.id.tvTime, Color.parseColor(bean?.card_text_color))
            }


            setText(R.id.tvTitle, bean?.title)
                .setText(R.id.tvContent, bean?.vice_title)
                .setText(R.id.tvTime, "有效时间至：${bean?.use_end_time}")
                .setImageResource(
                    R.id.imgType,
                    if (bean?.user_type == "1") R.mipmap.card_main_agent_logo else R.mipmap.card_main_customer_logo
                )
        }
    }

    override fun setNewData(list: MutableList<MineCardListResponse.DataBean>?) {
        // Resetting before the list is swapped means the rows bound after the swap see index 0,
        // not an index left over from the previous list.
        selectedPosition = 0
        super.setNewData(list)
    }

    fun setSelectedPosition(position: Int) {
        val last = selectedPosition
        // Notifying both indices lets the previous row get its overlay back and the new one lose
        // it; e.g. moving from 1 to 3 rebinds rows 1 and 3.
        selectedPosition = position
        notifyItemChanged(last)
        notifyItemChanged(selectedPosition)
    }
}

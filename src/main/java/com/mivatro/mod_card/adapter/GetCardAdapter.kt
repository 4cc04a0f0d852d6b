/*
 * Binds card entries from CardListResponse into rows of the card_mine_card_item layout and marks
 * one row as selected. The list library calls convert for each row it shows, and convert hands the
 * row to bindCardItem. setSelectedPosition changes the shared selectedPosition field and asks for
 * the old and new rows to be bound again, so the overlay moves between them. The index starts at
 * 0, so the first row shows as selected before any call.
 */
package com.mivatro.mod_card.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_card.CardListResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_card.R

class GetCardAdapter(list: MutableList<CardListResponse.DataBean>?) :
    BaseQuickAdapter<CardListResponse.DataBean, BaseViewHolder>(R.layout.card_mine_card_item, list) {
    // Only the item at this position hides the unchecked overlay
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, item: CardListResponse.DataBean?) {
        bindCardItem(holder, item)
    }

    protected fun bindCardItem(holder: BaseViewHolder?, bean: CardListResponse.DataBean?) {
        holder?.apply {
            // The overlay is gone only where the holder's adapter position equals
            // selectedPosition, and it is worked out from the field on each bind, so no row keeps
            // its own selection state.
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
                    // The color string must be in a form Color.parseColor accepts, such as #RRGGBB
                    // or #AARRGGBB, or it throws while the row is being bound.
                    cardView.setCardBackgroundColor(Color.parseColor(bean?.card_bg_color))
                }
            }

            if (!TextUtils.isEmpty(bean?.card_text_color)) {
                setTextColor(R.id.tvTitle, Color.parseColor(bean?.card_text_color))
                    .setTextColor(R.id.tvContent, Color.parseColor(bean?.card_text_color))
                    .setTextColor(R.id.tvTime, Color.parseColor(bean?.card_text_color))
            }

            // A user_type of exactly "1" picks the agent logo; any other value, null included,
            // picks the customer logo.
            setText(R.id.tvTitle, bean?.title)
                .setText(R.id.tvContent, bean?.vice_title)
                .setText(R.id.tvTime, "有效时间至：${bean?.active_end_time}")
                .setImageResource(R.id.imgType, if (bean?.user_type == "1") R.mipmap.card_main_agent_logo else R.mipmap.card_main_customer_logo)
        }

    }

    /**
     * Both the old and the new position are notified, so the former row gets its overlay back;
     * e.g. moving from 0 to 2 rebinds rows 0 and 2, and passing the current position rebinds that
     * one row twice.
     */
    fun setSelectedPosition(position: Int) {
        val last = selectedPosition
        selectedPosition = position
        notifyItemChanged(last)
        notifyItemChanged(selectedPosition)
    }
}

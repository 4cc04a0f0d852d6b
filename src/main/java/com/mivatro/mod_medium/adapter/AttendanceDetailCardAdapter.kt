/*
 * Binds each clock-in record into a card with a title built from the type text and check time,
 * plus status, address and note. The first photo becomes a thumbnail, and tapping it opens a
 * preview of all the photos.
 */
package com.mivatro.mod_medium.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_medium.CheckCardLog
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_medium.R

class AttendanceDetailCardAdapter(data: MutableList<CheckCardLog>?) : BaseQuickAdapter<CheckCardLog, BaseViewHolder>(R.layout.medium_card_item, data) {
    override fun convert(helper: BaseViewHolder?, item: CheckCardLog?) {
        bindCard(helper, item)
    }

    protected fun bindCard(holder: BaseViewHolder?, log: CheckCardLog?) {
        if (holder == null) return
        holder.setText(R.id.tvCardTitle, "${log?.type_text} ${log?.checked_at}")
                .setText(R.id.cardStatus,log?.status_text)
                .setText(R.id.tvCardLocation,log?.address)
                .setText(R.id.tvCardRemark,log?.note)
        // Only the first image is loaded, but the click listener gets the whole list so the
        // preview can page through every photo.
        log?.imgs?.let {
            if (it.isNotEmpty()){
                ImageLoader.loadImage(mContext,it[0],holder.getView<View>(R.id.imgCard) as ImageView)
                holder.getView<View>(R.id.imgCard).setOnClickListener(PreviewImagesClickListener(it))
            }
        }
        // setGone shows the view when its flag is true, so the remark, its tip and the location
        // icon appear whenever the text is not exactly empty; a null value also counts as
        // non-empty and stays shown.
        holder.setGone(R.id.tvCardRemark,log?.note != "")
        holder.setGone(R.id.tvCardRemarkTip,log?.note != "")
        holder.setGone(R.id.icCardLocation,log?.address != "")
    }
}

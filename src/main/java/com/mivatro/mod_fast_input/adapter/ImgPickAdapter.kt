/*
 * Binds image paths to picker cells, where an empty string marks an empty slot. An empty slot
 * shows the placeholder at the same index if placeHolder has one, otherwise the add icon; a filled
 * slot loads its path. removeImage edits mData in place and does not refresh the views itself.
 */
package com.mivatro.mod_fast_input.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_fast_input.R

class ImgPickAdapter(mData: MutableList<String>?,
                     private val isCanChangeData: Boolean ,
                     private val placeHolder:List<Int>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.fast_img_picker_item) {

    init {
        this.mData = mData
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper != null) {
            // Passes true only when the slot holds a path and editing is allowed, so empty slots
            // never show a remove button.
            helper.setGone(R.id.ibtnRemove, !TextUtils.isEmpty(item) && isCanChangeData)
                .addOnClickListener(R.id.ibtnRemove,R.id.imgSelect)
                .addOnLongClickListener(R.id.imgSelect)

            val imgSelect = helper.getView<ImageView>(R.id.imgSelect)
            if (TextUtils.isEmpty(item)) {
                // The size check keeps the placeholder lookup in range for positions beyond the
                // placeholder list.
                if(!placeHolder.isNullOrEmpty() && placeHolder.size > helper.adapterPosition){
                    ImageLoader.loadPlaceholder(
                        mContext,
                        item, placeHolder.get(helper.adapterPosition), imgSelect
                    )
                }else{
                    ImageLoader.loadImage(mContext, R.mipmap.common_selectimgdialog_add_img, imgSelect)
                }

            } else {
                ImageLoader.loadImage(mContext, item, imgSelect)
            }
        }
    }

    /**
     * A slot covered by a placeholder is blanked so it keeps its position; any other slot is
     * removed, and an empty add slot is appended if needed. For example, ["a","b"] with no
     * placeholders becomes ["b"], then ["b",""]. Removing an already empty slot does nothing.
     */
    fun removeImage(position: Int) {
        if (!TextUtils.isEmpty(mData[position])) {
            if(!placeHolder.isNullOrEmpty() && placeHolder.size > position){
                mData[position] = ""
            }else{
                mData.removeAt(position)
                if (mData.isEmpty() || !TextUtils.isEmpty(mData.last())) {
                    mData.add("")
                }
            }

        }
    }
}

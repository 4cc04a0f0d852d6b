/*
 * Shows each string in the list as an image by handing it to the shared image loader along with
 * the row's item view, which is cast straight to an ImageView.
 */
package com.mivatro.mod_setting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_setting.R

class HelperImagesAdapter(list:List<String>?) : BaseQuickAdapter<String,BaseViewHolder>(R.layout.setting_helper_img_show_item,list) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
        if (helper != null) {
            (helper.itemView as ImageView).run {
                ImageLoader.loadImageDirect(mContext,item,this)
            }
        }
    }
}

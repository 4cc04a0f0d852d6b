/*
 * Shows a list of detail images, one per row, by loading each item's image URL into the row's root
 * view with rounded corners and a placeholder.
 */
package com.mivatro.mod_home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R

class AppDetailImgsAdapter(list: MutableList<AppDetailResponse.ImgUrls>?)
    : BaseQuickAdapter<AppDetailResponse.ImgUrls, BaseViewHolder>(R.layout.home_app_detail_imgs_item,list) {

    override fun convert(holder: BaseViewHolder?, item: AppDetailResponse.ImgUrls?) {
        bindImage(holder, item)
    }

    protected fun bindImage(holder: BaseViewHolder?, urls: AppDetailResponse.ImgUrls?) {

        // The row's root view must itself be an ImageView, and holder is forced non-null. A null
        // url is still handed to the loader along with the placeholder resource and the corner
        // value 3.
        ImageLoader.loadRoundedWithPlaceholder(mContext,urls?.imgurl, R.mipmap.common_default_placeholder, holder!!.itemView as ImageView ,3)
    }

}

/*
 * Binds floor plan entries: each row shows the house type, proportion and total price as text, and
 * loads the plan image with a placeholder.
 */
package com.mivatro.mod_home.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_home.ProjectDool
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_home.R

class EstateApartmentAdapter(list: MutableList<ProjectDool>?) : BaseQuickAdapter<ProjectDool, BaseViewHolder>(R.layout.home_estate_apartment_adapter,list) {

    override fun convert(holder: BaseViewHolder?, item: ProjectDool?) {
        bindApartment(holder, item)
    }

    //绑定Apartment item数据
    protected fun bindApartment(holder: BaseViewHolder?, dool: ProjectDool?) {
        // Builds house_type, a bar, proportion, a line break, then total_price. A null field or a
        // null dool appears as the text null in that spot.
        holder?.setText(R.id.tvApartment, (dool?.house_type)+" | "+(dool?.proportion)+'\n'+dool?.total_price)
        // The view is cast to ImageView, so a null holder throws here before any loading starts.
        ImageLoader.loadPlaceholder(mContext, dool?.house_img, R.mipmap.home_estate_apartment_placeholder, holder?.getView<ImageView>(R.id.imgApartment) as ImageView)
    }

}

/*
 * Binds each ProjectDool to a read-only detail row: a rounded image with a placeholder, a layout
 * line built from the room, hall and toilet counts, and a line with area and price. convert skips
 * a null holder and passes the rest to bindDoorModel.
 */
package com.mivatro.mod_estatelibrary.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_estatelibrary.R

/**
 * 户型详情adapter
 */
class DoorModelDetailAdapter(list: MutableList<ProjectDool>?) : BaseQuickAdapter<ProjectDool, BaseViewHolder>(R.layout.estate_door_model_detail_item, list){
    override fun convert(holder: BaseViewHolder?, t: ProjectDool?) {
        holder?:return
        bindDoorModel(holder,t)
    }

    /**
     * 绑定数据
     */
    protected fun bindDoorModel(holder: BaseViewHolder,dool: ProjectDool?){
        ImageLoader.loadRoundedWithPlaceholder(mContext,dool?.house_img,R.mipmap.common_default_placeholder,
                holder.getView(R.id.imgSelect),3)
        // When dool is null, each slot in these strings shows the text "null", because Kotlin
        // string templates render null that way.
        holder.setText(R.id.tvTop,"户型 ${dool?.room}室${dool?.hall}厅${dool?.toilet}卫")
                .setText(R.id.tvBottom,"面积 ${dool?.proportion}㎡         总价${dool?.total_price}万/套起")
    }
}

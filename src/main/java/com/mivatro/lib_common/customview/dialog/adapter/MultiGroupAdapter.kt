/*
 * Binds each image group as a title plus a nested grid of image paths, and each grid is driven by
 * its own SingleGroupAdapter laid out in row columns. Tapping a cell whose path is empty reports
 * the group's adapter position through onMultiGroupClickListener. Tapping a filled cell opens the
 * preview route with the group's whole path list. Chosen photos come back through addImages with
 * that same group position.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.text.TextUtils
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.normal.SelectMultiGroupImgBean
import com.mivatro.lib_common.utils.SpanUtils
import java.io.Serializable

class MultiGroupAdapter(list:MutableList<SelectMultiGroupImgBean>?) :BaseQuickAdapter<SelectMultiGroupImgBean,BaseViewHolder>(
    R.layout.common_select_img_multi_group_item,list){


    override fun convert(helper: BaseViewHolder?, item: SelectMultiGroupImgBean?) {

        helper?.run {
            if(item?.title != null&&item.title!!.contains("*")){
                setText(R.id.tvTitle, SpanUtils
                .colorResFrom(mContext,R.color.orangeF19048, item.title, 4))
            }else{
                setText(R.id.tvTitle,item?.title)
            }
            val rv = getView<RecyclerView>(R.id.rvSelectImgChild)
            // row is read at bind time, so a new value only reaches groups bound afterwards.
            rv!!.layoutManager = GridLayoutManager(mContext, row)
            val adapter= SingleGroupAdapter(item?.imgPaths)
            // A fresh child adapter is built on every bind, and its listener captures this holder
            // so the group position is read when the click happens.
            adapter.setOnItemChildClickListener { _, view, position ->
                when(view!!.id){
                    R.id.imgSelect->{
                        selectImgHandle(adapter,this,position)
                    }
                    R.id.ibtnRemove->{
                        adapter.removeImage(position)
                    }
                }


            }
            rv.adapter=adapter
        }

    }

    private fun selectImgHandle(adapter: SingleGroupAdapter, helper: BaseViewHolder, position: Int) {
        if(TextUtils.isEmpty(adapter.data[position])){
            onMultiGroupClickListener?.run {
                onMuliGroupClick(helper.adapterPosition)
            }
        }else{
            ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                .withSerializable("images",adapter.data as Serializable)
                .withInt("images_index",position)
                //这里展示的是灰色样式
                .withBoolean("isShowGrayStyle",true)
                .navigation()
        }

    }


    /**
     * New paths go in front of the last entry. With data [a, b, ''] and photos [b, c], b is
     * dropped and c is inserted at index 2, giving [a, b, c, '']; one item is then reported
     * inserted at 2.
     */
    fun addImages(photos: MutableList<String>?,position: Int) {
        photos?.run {
            val rv = getViewByPosition(position,R.id.rvSelectImgChild) as RecyclerView
            val adapter = rv.adapter as SingleGroupAdapter
            val oldSize = adapter.data.size - 1
            val it = photos.iterator()
            while (it.hasNext()) {
                val photo = it.next()
                // Duplicates are removed from the caller's own list, so photos.size afterwards
                // counts only the new paths.
                if (adapter.data.contains(photo)) {
                    it.remove()
                }
            }
            adapter.data.addAll(adapter.data.size - 1, photos)
            adapter.notifyItemRangeInserted(oldSize, photos.size)
        }
    }




    var onMultiGroupClickListener:OnMultiGroupClickListener?=null

    var row=3

    interface OnMultiGroupClickListener{
        fun onMuliGroupClick(position: Int)
    }
}

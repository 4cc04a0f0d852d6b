/*
 * Keeps image paths for a picker grid in which an empty string at the end is the add tile. It
 * works like the single-group adapter but has no upper limit. Photos load with a default
 * placeholder and show a delete label instead of a remove button. Long presses on an image also
 * reach the adapter's callbacks. clearImgAndReSelect resets the list to only the add tile.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.utils.ImageLoader

class WalletPickImgAdapter(list : MutableList<String>?):BaseQuickAdapter<String,BaseViewHolder>(R.layout.common_wallet_pick_img_item,list){

    /**
     * Controls whether convert shows the delete label, and whether clearImgAndReSelect may act.
     */
    var isCanChangeData = true
    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            it.setVisible(R.id.tvDelete,!TextUtils.isEmpty(item) && isCanChangeData)
            if (TextUtils.isEmpty(item)){
                //加号图片
                ImageLoader.loadImage(mContext,R.mipmap.common_selectimgdialog_add_img,it.getView(R.id.imgPick))

            }else{
                //选中的图片
                ImageLoader.loadPlaceholder(mContext,item,R.mipmap.common_default_placeholder,it.getView(R.id.imgPick))
            }
            // A tap on the delete label or the image, and a long press on the image, all reach the
            // host through the adapter's child listeners.
            it.addOnClickListener(R.id.tvDelete,R.id.imgPick)
                    .addOnLongClickListener(R.id.imgPick)
        }
    }

    /**
     * 添加图片 需要注意的是 这里已经是排除了 本地列表已经有的图片的
     */
    public fun addImages(listPath: List<String>?){
        if (listPath != null){
            // Same scheme as the single-group adapter: new paths go before the trailing tile in
            // pick order. There is no size limit here, and data must not be empty.
            val originSize = data.size - 1
            var index = originSize
            listPath.forEach {
                // Paths already present are skipped. Others keep their pick order before the
                // trailing tile.
                if (!data.contains(it)){
                    data.add(index++,it)
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * 删除选中的图片
     */
    public fun removeImage(position : Int){
        // Positions holding the add tile are ignored.
        if (!TextUtils.isEmpty(data[position])){
            data.removeAt(position)
            notifyItemRemoved(position)
            //如果最后一个元素有内容 那就继续添加空字符串
            if (data.last().isNotEmpty()){
                data.add("")
                notifyItemInserted(data.size - 1)
            }
        }
    }

    //一键删除图片并重新选在
    public fun clearImgAndReSelect(){
        // Does nothing while editing is off. Afterwards data holds exactly one entry, the add
        // tile.
        if (isCanChangeData){
            data.clear()
            notifyDataSetChanged()
            data.add("")
            notifyDataSetChanged()
        }
    }
}

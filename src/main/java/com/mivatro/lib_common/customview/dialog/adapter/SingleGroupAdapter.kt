/*
 * Keeps a list of image paths for a picker grid in which an empty string marks the add tile at the
 * end. convert draws that tile with the plus image and each real path with rounded corners. The
 * remove button shows only on real paths, and only while editing is on. addImages, removeImage and
 * changeCanSelect each insert or drop that trailing tile so that it appears only while photos can
 * still be added. Taps on the remove button and on the image go to the adapter's child click
 * callback, where the host checks the item at that position.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.utils.CloneUtils2
import com.mivatro.lib_common.utils.ImageLoader

/**
 * 带有 + 号的图片选择
 */
class SingleGroupAdapter(list : List<String>?):BaseQuickAdapter<String,BaseViewHolder>(R.layout.common_select_img_single_group_item,list){

    /**
     * Limit on real paths. remainSize subtracts the photo count from it, and addImages drops the
     * add tile once data, tile included, holds more entries than this.
     */
    var maxImgSize = 50
    /**
     * convert reads this for every row. Change it through changeCanSelect so that the add tile is
     * added or removed along with it.
     */
    var isCanChangeData = true

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper?.let {
            // The add tile never gets a remove button, and photos lose theirs while editing is
            // off.
            it.setVisible(R.id.ibtnRemove,!TextUtils.isEmpty(item) && isCanChangeData)
            if (TextUtils.isEmpty(item)){
                //加号图片
                ImageLoader.loadImage(mContext,R.mipmap.common_selectimgdialog_add_img,it.getView(R.id.imgSelect))
            }else{
                //选中的图片
                ImageLoader.loadRounded(mContext,item,it.getView(R.id.imgSelect),3)
            }
            // Both views report through the child click callback, so the host tells the add tile
            // from a photo by whether the item is empty.
            it.addOnClickListener(R.id.ibtnRemove,R.id.imgSelect)
        }
    }




    /**
     * 添加图片
     */
    public fun addImages(listPath: MutableList<String>?){
        if (listPath != null){
            // Index of the trailing add tile, so data must hold at least that tile. Each new path
            // goes in after the previous one, so a batch keeps its order: [a, ""] plus [x, y]
            // gives [a, x, y, ""].
            val originSize = data.size - 1
            var index = originSize
            listPath.forEach {
                // A path already in data is skipped, and index advances only on a real insert, so
                // later paths still land just before the tile.
                if (!data.contains(it)){
                    data.add(index++,it)
                }
            }
            //超出上限时 去掉末尾的加号占位
            if (data.size > maxImgSize && data[data.size - 1].isNullOrBlank()){
                data.removeAt(data.size - 1)
                notifyDataSetChanged()
            }else{
                notifyDataSetChanged()
            }
        }

    }

    /**
     * 删除选中的图片
     */
    public fun removeImage(position : Int){
        // A tap on the add tile's position removes nothing.
        if (!TextUtils.isEmpty(data[position])){
            data.removeAt(position)
            notifyItemRemoved(position)
            //如果最后一个元素有内容 那就继续添加空字符串
            if (data.isEmpty() || (data.last().isNotEmpty() && remainSize() > 0)){
                data.add("")
                notifyItemInserted(data.size - 1)
            }
        }
    }

    //判断还能提交多少张照片
    public fun remainSize() : Int{
        // Blanks are removed from a deep copy, so data keeps its tile. A null copy makes the
        // result 0. For example, [a, b, ""] with a limit of 50 gives 48.
        val cloneList = CloneUtils2.deepCopy<String>(data.toMutableList()) ?: return 0
        cloneList.removeAll { it.isNullOrBlank() }
        return maxImgSize - cloneList.size
    }

    //改变图片的状态
    public fun changeCanSelect(isCanSelect : Boolean){
        isCanChangeData = isCanSelect
        if (isCanSelect){
            //可以编辑
            if (data.size == 0 || data.last().isNotEmpty()){
                data.add("")
            }
        }else{
            //不可编辑
            //判断最后一个是否是空字符串
            if (data.size > 0 && data.last().isNullOrEmpty()){
                data.removeAt(data.size - 1)
            }
        }
        // A full refresh is needed because every row's remove button depends on isCanChangeData.
        notifyDataSetChanged()
    }


}

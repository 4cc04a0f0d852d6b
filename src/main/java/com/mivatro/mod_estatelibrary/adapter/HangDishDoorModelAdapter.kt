/*
 * Edits the floor plans of a listing. Each row shows an image, editable room, hall, toilet, area
 * and price fields, and a remove button. Text watchers write each edit straight into the bound
 * ProjectDool, so reading mData gives the typed values. addImages inserts picked local paths
 * before the last element of mData, and removeItem drops a row. getImages collects one path per
 * row, taking the server image first and the local path otherwise. Clicks on the remove button and
 * the image go to the adapter's child click listener.
 */
package com.mivatro.mod_estatelibrary.adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_estatelibrary.ProjectDool
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_estatelibrary.R

/**
 * 发布盘源,户型列表adapter
 */
class HangDishDoorModelAdapter(list: List<ProjectDool>?) : BaseQuickAdapter<ProjectDool, BaseViewHolder>(R.layout.estate_door_model_item, list){
    override fun convert(holder: BaseViewHolder?, t: ProjectDool?) {
        holder ?: return
        bindDoorModel(holder,t)
    }

    /**
     * 绑定数据
     */
    protected fun bindDoorModel(holder: BaseViewHolder,dool: ProjectDool?){
        // A recycled row still holds the watchers of the item it showed before; they come off
        // first, so setText below and later edits write into this item alone.
        listOf(R.id.etRoom,R.id.etHall,R.id.etToilet,R.id.etArea,R.id.etPrice).forEach { id ->
            val et = holder.getView<EditText>(id)
            (et.getTag(id) as? TextWatcher)?.let { w -> et.removeTextChangedListener(w) }
        }
        // Both views use the same test: whether the row has a house_img or a localPath. The row
        // with neither is the one that shows the add-image icon below.
        holder.addOnClickListener(R.id.ibtnRemove,R.id.imgSelect)
                .setGone(R.id.llContent,!(dool?.house_img.isNullOrEmpty() && dool?.localPath.isNullOrEmpty()))
                .setGone(R.id.ibtnRemove,!(dool?.house_img.isNullOrEmpty() && dool?.localPath.isNullOrEmpty()))
                .setText(R.id.etRoom,dool?.room)
                .setText(R.id.etHall,dool?.hall)
                .setText(R.id.etToilet,dool?.toilet)
                .setText(R.id.etArea,dool?.proportion)
                .setText(R.id.etPrice,dool?.total_price)
        // house_img takes priority over localPath. With neither, the add-image drawable is loaded
        // without rounding.
        if (!TextUtils.isEmpty(dool?.house_img))
            ImageLoader.loadRounded(mContext,dool?.house_img,holder.getView(R.id.imgSelect),3)
        else if (!TextUtils.isEmpty(dool?.localPath))
            ImageLoader.loadRounded(mContext,dool?.localPath,holder.getView(R.id.imgSelect),3)
        else
            ImageLoader.loadImage(mContext,R.mipmap.common_selectimgdialog_add_img,holder.getView(R.id.imgSelect))
        // Each watcher writes the trimmed text back into this item, so edits are kept in mData. It
        // is kept as its field's tag, for the next bind of the row to take off.
        holder.getView<EditText>(R.id.etRoom).run { RoomWatcher(dool).let { setTag(id, it); addTextChangedListener(it) } }
        holder.getView<EditText>(R.id.etHall).run { HallWatcher(dool).let { setTag(id, it); addTextChangedListener(it) } }
        holder.getView<EditText>(R.id.etToilet).run { ToiletWatcher(dool).let { setTag(id, it); addTextChangedListener(it) } }
        holder.getView<EditText>(R.id.etArea).run { AreaWatcher(dool).let { setTag(id, it); addTextChangedListener(it) } }
        holder.getView<EditText>(R.id.etPrice).run { PriceWatcher(dool).let { setTag(id, it); addTextChangedListener(it) } }
    }

    /**
     * 添加图片
     */
    fun addImages(list: List<String>?){
        // A null list changes nothing and sends no notification.
        list?:return
        val dools = toDoorModels(list)
        // mData must hold at least the trailing slot, or the index is -1. Each path goes in after
        // the previous one, so with [slot] and paths a, b the result is [a, b, slot].
        val addPosition = mData.size -1
        var index = addPosition
        dools.forEach {
            // Blank paths are skipped, so index moves only for inserted items. For example, paths
            // a, "", b insert 2 items, and the notification covers exactly those 2.
            if (!it.localPath.isNullOrBlank())
                mData.add(index++,it)
        }
        // If every path is blank, the range count is 0.
        notifyItemRangeInserted(addPosition,index - addPosition)
    }

    /**
     * 把路径集合转为户型集合
     */
    private fun toDoorModels(list: List<String>): List<ProjectDool>{
        val doorModels = ArrayList<ProjectDool>()
        list.forEach {
            // Blank paths also become items here; addImages filters them out afterwards.
            doorModels.add(ProjectDool(localPath = it))
        }
        return doorModels
    }

    /**
     * 获取图片集合
     */
    fun getImages(): List<String>{
        // Rows with neither image add nothing, so the result can be shorter than mData. For
        // example, [server img1, local a, add slot] gives [img1, a].
        val list = mData.fold(
                initial = ArrayList<String>(),
                operation = { list, element ->
                    when {
                        !TextUtils.isEmpty(element.house_img) -> list.add(element.house_img!!)
                        !TextUtils.isEmpty(element.localPath) -> list.add(element.localPath!!)
                    }
                    list
                })
        // Returns a copy, so callers never hold the accumulator list itself.
        return list.toList()
    }

    /**
     * 移除
     */
    fun removeItem(i: Int){
        // i must be a valid index into mData, or removeAt throws. The removal and the notification
        // use the same index, so the view stays in step.
        mData.removeAt(i)
        notifyItemRemoved(i)
    }

    /**
     * Each watcher keeps the item it was created for and does nothing when that item is null.
     * Here, a null Editable stores "".
     */
    class RoomWatcher(private val dool: ProjectDool?) : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            dool?.room = s?.toString()?.trim()?:""
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Same pattern as RoomWatcher, but writes hall.
     */
    class HallWatcher(private val dool: ProjectDool?) : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            dool?.hall = s?.toString()?.trim()?:""
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    /**
     * Same pattern as RoomWatcher, but writes toilet.
     */
    class ToiletWatcher(private val dool: ProjectDool?) : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            dool?.toilet = s?.toString()?.trim()?:""
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    class AreaWatcher(private val dool: ProjectDool?) : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            // A null Editable stores "㎡". An emptied field stores "", because trimming "" gives ""
            // and not null, so the fallback is not used.
            dool?.proportion = s?.toString()?.trim()?:"㎡"
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    class PriceWatcher(private val dool: ProjectDool?) : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            // As with AreaWatcher, the "万/套起" fallback applies only to a null Editable.
            dool?.total_price = s?.toString()?.trim()?:"万/套起"
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }
}

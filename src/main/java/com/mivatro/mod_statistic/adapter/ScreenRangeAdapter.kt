/*
 * Shows a list of selectable filter items whose checked state is stored in each item's isCheck.
 * selectedItems separately holds the items switched on by tapping, kept unique by id. Each tap
 * flips isCheck, redraws the row, adds or removes the item from selectedItems and reports the new
 * size to countListener. toggleAll, selectAll and deselectAll change only isCheck and redraw,
 * leaving selectedItems and the listener untouched.
 */
package com.mivatro.mod_statistic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.ScreenListResponse
import com.mivatro.mod_statistic.R

class ScreenRangeAdapter (list: List<ScreenListResponse?>?) :
    BaseQuickAdapter<ScreenListResponse, BaseViewHolder>(
        R.layout.statistic_screen_range_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: ScreenListResponse?) {
        bindScreenItem(holder, item)
    }

    val selectedItems = mutableListOf<ScreenListResponse>()

    var countListener : OnCountChangedListener? = null

    protected open fun bindScreenItem(holder: BaseViewHolder?, item: ScreenListResponse?) {
        holder?.run {
            setText(R.id.cbName,item?.name)
                .setChecked(R.id.cbName,item?.isCheck == true)
            // The listener is replaced on every bind and captures this row's item. adapterPosition
            // is read at click time.
            itemView.setOnClickListener {
                // Null and false both become true, and true becomes false.
                item?.isCheck =  item?.isCheck != true
                notifyItemChanged(this.adapterPosition)
                if (item?.isCheck == true) {
                    // If the item is null, the elvis returns from the click lambda early, before
                    // the count is reported.
                    addItem(item?:return@setOnClickListener)
                }else {
                    removeItem(item?:return@setOnClickListener)
                }
                countListener?.onCountChanged(selectedItems.size)
            }
        }

    }

    /**
     * Matching is by id, so a different object with an id already present is not added again.
     */
    private fun addItem(item: ScreenListResponse) {
        for(data in selectedItems) {
            if (data.id == item.id){
                return
            }
        }
        selectedItems.add(item)
    }

    /**
     * Removes only the first entry with a matching id. Removing through the iterator avoids
     * changing the list while looping over it.
     */
    private fun removeItem(item: ScreenListResponse) {
        selectedItems.iterator().run {
            while(this.hasNext()) {
                val data = next()
                if (data.id == item.id){
                    remove()
                    return
                }
            }
        }
    }

    /**
     * Each item flips on its own, so a mixed selection stays mixed but inverted.
     */
    fun toggleAll() {
        for(item in data) {
            item.isCheck = !item.isCheck
        }
        notifyDataSetChanged()

    }

    fun selectAll() {
        for(item in data) {
            item.isCheck = true
        }
        notifyDataSetChanged()
    }

    fun deselectAll() {
        for(item in data) {
            item.isCheck = false
        }
        notifyDataSetChanged()
    }

    /**
     * The selection is emptied and a count of 0 reported before the new data arrives. Incoming
     * isCheck flags are kept as given.
     */
    override fun setNewData(list: MutableList<ScreenListResponse>?) {
        selectedItems.clear()
        countListener?.onCountChanged(0)
        super.setNewData(list)
    }


    /**
     * Receives the size of selectedItems after each tap, and 0 whenever setNewData runs.
     */
    interface OnCountChangedListener {
        fun onCountChanged(count: Int)
    }
}

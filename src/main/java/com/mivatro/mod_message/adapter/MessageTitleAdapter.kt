/*
 * Binds message-category tabs, each with a title, an unread badge and a marker on the selected
 * tab. The selected index is kept in selectedPosition, and count changes are written into the
 * beans so the badge follows on the next bind.
 */
package com.mivatro.mod_message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.MessageTitleBean
import com.mivatro.mod_message.R

class MessageTitleAdapter(list: MutableList<MessageTitleBean>?): BaseQuickAdapter<MessageTitleBean, BaseViewHolder>(R.layout.msg_title_item,list) {

    //当前选中的类型
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder?, bean: MessageTitleBean?) {
        bindTitle(holder,bean)
    }

    protected fun bindTitle(helper: BaseViewHolder?, bean: MessageTitleBean?) {
        helper?.run {
            // The badge is hidden when count is 0 or below; for example, 150 shows "99+" and 7
            // shows "7".
            setVisible(R.id.tvRedPoint,(bean?.count?:0) >0)
                .setText(R.id.tvRedPoint,if((bean?.count?:0) >99) "99+" else (bean?.count?:0).toString())
                .setText(R.id.tvTitle,bean?.title)
                .setVisible(R.id.tvChoose,adapterPosition == selectedPosition)
        }
    }

    /**
     * Returns true only when the selection moves to a different index; both branches redraw every
     * row.
     */
    fun selectPosition(position:Int):Boolean{
        return if (selectedPosition != position)  {
            selectedPosition = position
            notifyDataSetChanged()
            true
        } else {
            selectedPosition = position
            notifyDataSetChanged()
            false
        }
    }

    /**
     * Lowers one tab's badge by one, and index must be valid.
     */
    fun decrementCount(index:Int){
        mData[index].count -= 1
        notifyItemChanged(index)
    }

    fun clearCount(index: Int){
        mData[index].count = 0
        notifyItemChanged(index)
    }

}

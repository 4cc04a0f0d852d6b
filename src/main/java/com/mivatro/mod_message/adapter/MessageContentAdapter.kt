/*
 * Binds message items to rows and shows read state through a dot drawable and text colours, both
 * keyed on is_read being "1". markRead and markAllRead write is_read into the backing list and
 * refresh rows, so the next bind draws the read style.
 */
package com.mivatro.mod_message.adapter

import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_message.MessageListResponse
import com.mivatro.mod_message.R

class MessageContentAdapter(list: MutableList<MessageListResponse.DataBean>?) : BaseQuickAdapter<MessageListResponse.DataBean, BaseViewHolder>(R.layout.msg_content_item,list)
{

    override fun convert(holder: BaseViewHolder?, bean: MessageListResponse.DataBean?) {
        bindContent(holder,bean)
    }


    /**
     * Any is_read other than "1", including a null bean, counts as unread and gets a red dot with
     * CFCFCF text; read rows get a gray dot with 999999 text.
     */
    protected fun bindContent(helper: BaseViewHolder?, bean: MessageListResponse.DataBean?) {
        helper?.run {
            setBackgroundRes(R.id.tvIsRead,if (bean?.is_read =="1")R.drawable.msg_gray_point_shape else R.drawable.msg_red_point_shape)
                .setTextColor(R.id.tvMsgContent,if (bean?.is_read =="1") ColorUtils.getColor(R.color.gray999999) else ColorUtils.getColor(R.color.grayCFCFCF))
                .setTextColor(R.id.tvTime,if (bean?.is_read =="1") ColorUtils.getColor(R.color.gray999999) else ColorUtils.getColor(R.color.grayCFCFCF))
                .setText(R.id.tvMsgContent, bean?.title)
                .setText(R.id.tvTime, bean?.created_at)
        }
    }

    /**
     * position must be a valid index into mData, and only that row is redrawn.
     */
    fun markRead(position: Int){
        mData[position].is_read = "1"
        notifyItemChanged(position)
    }

    fun markAllRead(){
        mData.forEach {
            it.is_read = "1"
        }
        // Every item changed, so the whole list is refreshed.
        notifyDataSetChanged()
    }

}

/*
 * Binds push-history items to rows, showing each entry's title, target name and creation time.
 * convert delegates to bindHistory, which sets all three text views in one chained call.
 */
package com.mivatro.mod_message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_message.PushMsgHistoryResponse
import com.mivatro.mod_message.R

class MsgPushHistoryAdapter(list: MutableList<PushMsgHistoryResponse.DataBean>?) : BaseQuickAdapter<PushMsgHistoryResponse.DataBean,BaseViewHolder>(R.layout.msg_push_history_item,list) {

    override fun convert(holder: BaseViewHolder?, bean: PushMsgHistoryResponse.DataBean?) {
        bindHistory(holder,bean)
    }

    protected fun bindHistory(helper: BaseViewHolder?, bean: PushMsgHistoryResponse.DataBean?) {
        // helper is asserted non-null, and a null bean passes null text to all three fields.
        helper!!.run {
            setText(R.id.tvTitle,bean?.title)
                .setText(R.id.tvSendObj,bean?.target_name)
                .setText(R.id.tvTime,bean?.created_at)
        }
    }
}

/*
 * Lists update log entries, each showing its creation time and log text. The history link appears
 * only on the first row, and only while showHistory is true. setNewData recomputes that flag from
 * the new list size before the base class rebinds, and taps on the link go to the item-child click
 * listener.
 */
package com.mivatro.mod_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_home.AppDetailResponse
import com.mivatro.mod_home.R

class AppDetailLogAdapter(list:MutableList<AppDetailResponse.UpdateLog>?,
                          private var showHistory:Boolean):BaseQuickAdapter<AppDetailResponse.UpdateLog,BaseViewHolder>
    (R.layout.home_app_detail_log_item,list){

    override fun convert(holder: BaseViewHolder?, item: AppDetailResponse.UpdateLog?) {
        bindLog(holder, item)
    }

    override fun setNewData(data: MutableList<AppDetailResponse.UpdateLog>?) {
        // A null list or a one-entry list hides the link, and two or more entries show it. The
        // flag is set before super.setNewData because that call starts the rebind that reads it.
        showHistory = (data?.size ?: 0) > 1
        super.setNewData(data)
    }

    //绑定更新日志item数据
    protected fun bindLog(holder: BaseViewHolder?, log: AppDetailResponse.UpdateLog?) {
        // The position is read at bind time, so only the row at adapter position 0 can show
        // tvHistory. Passing true to setGone makes the link visible.
        val position = holder!!.adapterPosition
        holder.setText(R.id.tvTime, log?.created_at)
                .setGone(R.id.tvHistory, position == 0 && showHistory)
                .addOnClickListener(R.id.tvHistory)
                .setText(R.id.tvLog, log?.log)
    }


}

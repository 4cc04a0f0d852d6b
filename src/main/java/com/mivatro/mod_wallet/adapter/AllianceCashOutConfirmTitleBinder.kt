/*
 * Renders the project-name header of the confirm list. The item is the whole
 * AllianceCashOutListResponse rather than one of its DataBean orders, so the multitype adapter
 * tells headers from order rows by class.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutListResponse
import com.mivatro.mod_wallet.R
import me.drakeet.multitype.ItemViewBinder

class AllianceCashOutConfirmTitleBinder : ItemViewBinder<AllianceCashOutListResponse, AllianceCashOutConfirmTitleBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: AllianceCashOutListResponse) {
        bindTitle(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.wallet_alliance_cash_out_confirm_title_binder,
                parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Only the name is set, and the header has no click handling.
     */
    protected fun bindTitle(holder: ViewHolder, item: AllianceCashOutListResponse) {
        holder.projectNameView.text = item.project_name
    }

    /**
     * Caches the single TextView at creation so binds skip the lookup.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val projectNameView: TextView = itemView.findViewById(R.id.tvProjectName)
    }
}

/*
 * Renders the project-name header of the detail list. Each AllianceCashOutDetailResponse.Project
 * is an item here, while its DataBean orders go to AllianceCashOutDetailOrderBinder, so the two
 * row kinds are told apart by class.
 */
package com.mivatro.mod_wallet.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivatro.lib_common.bean.response.mod_wallet.AllianceCashOutDetailResponse
import com.mivatro.mod_wallet.R
import me.drakeet.multitype.ItemViewBinder

class AllianceCashOutDetailTitleBinder : ItemViewBinder<AllianceCashOutDetailResponse.Project, AllianceCashOutDetailTitleBinder.ViewHolder>() {
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: AllianceCashOutDetailResponse.Project
    ) {
        bindTitle(holder, item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createViewHolder(inflater, parent)
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.wallet_alliance_cash_out_detail_title_binder,
            parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Only the project name is shown, and the header takes no taps.
     */
    protected fun bindTitle(holder: ViewHolder, item: AllianceCashOutDetailResponse.Project) {
        holder.projectNameView.text = item.project_name
    }

    /**
     * Holds the TextView found once when the row is inflated.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val projectNameView: TextView = itemView.findViewById(R.id.tvProjectName)
    }
}

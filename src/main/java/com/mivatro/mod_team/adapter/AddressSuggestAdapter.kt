/*
 * Shows map search suggestions as a list, with one text row for each suggestion. The quick-adapter
 * base calls convert for each row it binds.
 */
package com.mivatro.mod_team.adapter

import android.widget.TextView
import com.baidu.mapapi.search.sug.SuggestionResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.mod_team.R

class AddressSuggestAdapter(list: List<SuggestionResult.SuggestionInfo>?) : BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder>(R.layout.team_address_suggest_item, list) {

    override fun convert(holder: BaseViewHolder?, data: SuggestionResult.SuggestionInfo?) {
        setSuggestionText(holder, data)
    }

    /**
     * The item layout's root view is cast to TextView, so that layout must have a TextView as its
     * root. A null info sets null text, which leaves the row blank.
     */
    protected fun setSuggestionText(holder: BaseViewHolder?, info: SuggestionResult.SuggestionInfo?) {
        if (holder != null) {
            val itemView = holder.itemView as TextView
            itemView.text = info?.key
        }
    }
}

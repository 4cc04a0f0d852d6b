/*
 * Shows key/value pairs as rows of two texts, one row per KeyValueBean, with convert handing each
 * row to bindKeyValueItem.
 */
package com.mivatro.mod_card.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.mod_card.R

class KeyValueAdapter(list: MutableList<KeyValueBean>?) :
    BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.card_key_value_item, list) {
    override fun convert(holder: BaseViewHolder?, item: KeyValueBean?) {
        bindKeyValueItem(holder, item)
    }

    protected fun bindKeyValueItem(holder: BaseViewHolder?, bean: KeyValueBean?) {
        holder?.apply {
            // A null or empty value is shown as the placeholder 无, so the value column never stays
            // blank, while the key is set as given.
            setText(R.id.tvKey, bean?.key)
                .setText(
                    R.id.tvValue,
                    if (TextUtils.isEmpty(bean?.value)) "无" else bean?.value
                )
        }
    }

}

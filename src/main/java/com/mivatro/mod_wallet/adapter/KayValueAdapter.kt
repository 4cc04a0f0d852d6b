/*
 * Fills a simple key and value row for each KeyValueBean, with fallback text for missing values.
 */
package com.mivatro.mod_wallet.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.mod_wallet.R

class KayValueAdapter(list: MutableList<KeyValueBean>): BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.wallet_key_value_item,list) {
    override fun convert(helper: BaseViewHolder?, item: KeyValueBean?) {
        bindKeyValue(helper, item)
    }

    protected fun bindKeyValue(holder: BaseViewHolder?, bean: KeyValueBean?)
    {
        // A null holder skips the whole chain. The key is set as given, while a null or empty
        // value is shown as the fallback text.
        holder?.setText(R.id.tvKey, bean?.key)
            ?.setText(R.id.tvValue, bean?.value.takeIf { !TextUtils.isEmpty(it) } ?: "无")
    }
}

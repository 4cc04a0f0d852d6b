/*
 * Binds key/value pairs into two-text rows for a BaseQuickAdapter list.
 */
package com.mivatro.mod_recevice.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.KeyValueBean
import com.mivatro.mod_recevice.R

class KeyValueAdapter(list: MutableList<KeyValueBean>?) : BaseQuickAdapter<KeyValueBean, BaseViewHolder>(R.layout.recevice_key_value_item, list) {

    override fun convert(holder: BaseViewHolder?, bean: KeyValueBean?) {
        bindItem(holder, bean)
    }

    protected fun bindItem(holder: BaseViewHolder?, bean: KeyValueBean?) {
        holder?.apply {
            // The key is shown as given. A null or empty value shows a fixed placeholder text
            // instead of a blank.
            this.setText(R.id.tvKey, bean?.key)
                .setText(R.id.tvValue, if (TextUtils.isEmpty(bean?.value)) "无" else bean?.value)
        }
    }
}

/*
 * Binds commission entries into rows whose layout id is passed in as type. Each row shows the
 * entry's title and its content lines joined into one text.
 */
package com.mivatro.mod_home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.CommissionBean
import com.mivatro.mod_home.R

class CommissionContentAdapter(type:Int, list: MutableList<CommissionBean>?)
    :BaseQuickAdapter<CommissionBean, BaseViewHolder>(type,list) {

    override fun convert(holder: BaseViewHolder?, item: CommissionBean?) {
        bindContent(holder, item)
    }

    //绑定Content item数据
    protected fun bindContent(holder: BaseViewHolder?, bean: CommissionBean?) {
        holder?.setText(R.id.tvTitle, bean?.title)

        val contents = bean?.contents
        val builder = StringBuilder()
        // Lines are joined with a newline between them and none after the last. For example, a and
        // b become a, then a line break, then b. An empty list gives empty text, and a null
        // contents throws here.
        for (i in contents!!.indices) {
            builder.append(contents[i])
            if (i!= contents.size-1){
                builder.append("\n")
            }
        }
        holder?.setText(R.id.tvContent, builder.toString())
    }
}

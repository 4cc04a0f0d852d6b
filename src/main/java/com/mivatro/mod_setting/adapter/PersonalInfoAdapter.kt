/*
 * Shows each string as the text of a row. The item view must be a TextView because it is cast
 * directly, and the adapter is built with layout id 0.
 */
package com.mivatro.mod_setting.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class  PersonalInfoAdapter protected constructor() : BaseQuickAdapter<String,BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder?, item: String?) {
      if (helper != null) {
          (helper.itemView as TextView).text = item
      }
    }
}

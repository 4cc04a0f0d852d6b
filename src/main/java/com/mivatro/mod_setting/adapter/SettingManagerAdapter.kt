/*
 * Binds setting menu entries to rows of an icon and a title. A null entry sets nothing, so the row
 * keeps whatever its views already showed.
 */
package com.mivatro.mod_setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.SettingManagerBean
import com.mivatro.mod_setting.R

class SettingManagerAdapter(list:List<SettingManagerBean>?) : BaseQuickAdapter<SettingManagerBean,BaseViewHolder>(R.layout.setting_manager_item,list) {

    override fun convert(helper: BaseViewHolder?, item: SettingManagerBean?) {
        helper!!
        if (item != null) {
            helper.setImageResource(R.id.imgIcon,item.icon)
                    .setText(R.id.tvTitle,item.title)
        }
    }
}

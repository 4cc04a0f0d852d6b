/*
 * Binds setting info rows made of a title, two content lines and an optional change action. The
 * first content line is underlined when the entry is marked callable. Both the change text and the
 * first content line are registered as child click targets.
 */
package com.mivatro.mod_setting.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.SettingInfoBean
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_setting.R

class SettingInfoAdapter(list:List<SettingInfoBean>?) : BaseQuickAdapter<SettingInfoBean,BaseViewHolder>(R.layout.setting_info_item,list) {

    override fun convert(helper: BaseViewHolder?, item: SettingInfoBean?) {
        if (helper != null) {
            // A null item takes this plain branch, so the else branch can read item without null
            // checks.
            if(item == null || !item.isCanCall){
                helper.setText(R.id.tvContent1,item?.content1)
            }else{
                helper.setText(R.id.tvContent1, SpanUtils.underlineText(item.content1 ?: "",0))
            }
            helper.setText(R.id.tvTitle,item?.title)
                    .setText(R.id.tvContent2,item?.content2)
                    .setText(R.id.tvChange,item?.changeText)
                    .setGone(R.id.tvChange,!TextUtils.isEmpty(item?.changeText))
                    .addOnClickListener(R.id.tvChange, R.id.tvContent1)
        }
    }
}

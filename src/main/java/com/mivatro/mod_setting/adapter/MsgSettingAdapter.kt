/*
 * Binds message setting entries to rows with a title, a description and a checkbox. The checkbox
 * is registered as a child click target so the screen can react when it is toggled.
 */
package com.mivatro.mod_setting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_setting.MsgSettingResponse
import com.mivatro.mod_setting.R

class MsgSettingAdapter(list:List<MsgSettingResponse>?) : BaseQuickAdapter<MsgSettingResponse,BaseViewHolder>(R.layout.setting_msg_manager_item,list) {

    override fun convert(helper: BaseViewHolder?, item: MsgSettingResponse?) {
      helper!!.setText(R.id.tvTitle,item?.name)
              .setText(R.id.tvContent,item?.content)
              .setChecked(R.id.cbCheck,item?.status ?: "" == "1")
              .addOnClickListener(R.id.cbCheck)
    }
}

/*
 * Renders help entries as plain text rows. The row whose holder position equals the stored
 * selected index is drawn in the highlight color, and every other row is drawn in gray.
 */
package com.mivatro.mod_setting.adapter

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_setting.HelperResponse
import com.mivatro.mod_setting.R

class HelperAdapter(list:List<HelperResponse>?) : BaseQuickAdapter<HelperResponse, BaseViewHolder>(R.layout.setting_helper_item,list) {

    private var selectedPosition = 0

    /**
     * Only stores the index. Rows already on screen keep their color until they are bound again,
     * so the caller must notify the adapter after changing the selection.
     */
    fun setSelectedPosition(selectedPosition:Int){
        this.selectedPosition = selectedPosition
    }


    override fun convert(helper: BaseViewHolder?, item: HelperResponse?) {
        if (helper != null) {
            (helper.itemView as TextView).run {
                text = item?.ask

                setTextColor(ContextCompat.getColor(mContext,
                        if(helper.adapterPosition == selectedPosition) R.color.blue1691BA else R.color.gray999999))
            }
        }
    }
}

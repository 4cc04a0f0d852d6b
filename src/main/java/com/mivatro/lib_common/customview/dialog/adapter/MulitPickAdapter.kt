/*
 * A multi select checkbox list in which row 0 acts as select all when isCanAllCheck is true.
 * Tapping row 0 copies its new state to every other row. Tapping another row recomputes row 0 as
 * checked only when all the other rows are checked.
 */
package com.mivatro.lib_common.customview.dialog.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.bean.normal.MulitPickBean

class MulitPickAdapter(data: MutableList<MulitPickBean>?) : BaseQuickAdapter<MulitPickBean, BaseViewHolder>(R.layout.common_mulit_pick_item, data) {

    /**
     * When false, each row toggles on its own and row 0 is an ordinary item.
     */
    var isCanAllCheck = true

    override fun convert(helper: BaseViewHolder?, item: MulitPickBean?) {
        // The click flips the item's isCheck directly, so the model matches the checkbox that the
        // tap just toggled.
        helper!!.setChecked(R.id.checkBox,item?.isCheck?:false).setText(R.id.checkBox,item?.content).setOnClickListener(R.id.checkBox) {
            item?.isCheck = !(item?.isCheck?:false)
            if (isCanAllCheck){
                if (helper.adapterPosition == 0) {
                    for (index in 1 until mData.size){
                        mData[index].isCheck = item?.isCheck?:false
                    }
                    notifyItemRangeChanged(1,mData.size)
                } else if (mData.size != 0){
                    // For example, with rows 1 and 2 checked and row 3 unchecked, isALLSelected
                    // ends false, so row 0 becomes unchecked.
                    var isALLSelected = true
                    for (index in 1 until mData.size){
                        isALLSelected = isALLSelected && mData[index].isCheck
                    }
                    mData[0].isCheck = isALLSelected
                    notifyItemChanged(0)
                }
            }
        }
    }
}

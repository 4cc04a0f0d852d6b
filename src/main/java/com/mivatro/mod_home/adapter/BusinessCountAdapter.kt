/*
 * Shows business count cards, each with a coloured title chosen by the item's type and a nested
 * vertical list of count strings. bindCount picks the title and colour. It then either builds the
 * nested list on a fresh holder or gives the existing child adapter new data. The colour is stored
 * in the child adapter and applied to every count when its rows bind, and each child row gets a
 * period label based on its position.
 */
package com.mivatro.mod_home.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.BusinessTypeBean
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_home.R

class BusinessCountAdapter(list: MutableList<BusinessTypeBean>?)
    : BaseQuickAdapter<BusinessTypeBean, BaseViewHolder>(R.layout.home_business_data_item, list) {

    /**
     * Type values matched in bindCount, where each one picks a title and a colour.
     */
    companion object{
        const val type_1 = 1
        const val type_2 = 2
        const val type_3 = 3
        const val type_4 = 4
    }

    override fun convert(holder: BaseViewHolder?, item: BusinessTypeBean?) {
        bindCount(holder, item)
    }

    protected fun bindCount(holder: BaseViewHolder?, bean: BusinessTypeBean?) {
        if (holder == null) return
        val textColor:Int
        val text:String
        when(bean?.type){
            type_1 ->{
                textColor = ColorUtils.getColor(R.color.yellowF1AC49)
                text = "报备"
            }
            type_2 ->{
                textColor = ColorUtils.getColor(R.color.green80C269)
                text = "到访"
            }
            type_3 ->{
                textColor = ColorUtils.getColor(R.color.redF3726E)
                text = "成交"
            }
            type_4 ->{
                textColor = ColorUtils.getColor(R.color.blue2FA5DB)
                text = "网签"
            }
            else ->{
                // A null or unmatched type gets an empty title and the colour value -1.
                textColor = -1
                text = ""
            }
        }
        holder.setText(R.id.tvTitle,text)
                .setTextColor(R.id.tvTitle,textColor)
                .setGone(R.id.line,(holder.adapterPosition+1)%4 != 0)
        val rvChild = holder.getView<RecyclerView>(R.id.rvChild)
        // The child list is built once per view holder. A recycled holder gets new data and the
        // text colour of its current item.
        if (rvChild.adapter == null){
            rvChild.layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
            rvChild.addItemDecoration(SpaceItemDecoration(2,10f))
            // dataBean is cast to a mutable string list. A null dataBean gives the child adapter
            // no list.
            val businessChildAdapter = BusinessChildAdapter(bean?.dataBean as MutableList<String>?)
            // Set before the adapter is attached, so the first child bind already uses the card's
            // colour.
            businessChildAdapter.setTextColor(textColor)
            rvChild.adapter = businessChildAdapter
        }else{
            (rvChild.adapter as BusinessChildAdapter).setTextColor(textColor)
            (rvChild.adapter as BusinessChildAdapter).setNewData(bean?.dataBean)
        }
    }

    inner class BusinessChildAdapter(list: MutableList<String>?): BaseQuickAdapter<String,BaseViewHolder>(R.layout.home_business_data_child_item,list){
        /**
         * Applied in bindChild; calling setTextColor on its own does not redraw rows.
         */
        private var textColor = -1
        override fun convert(holder: BaseViewHolder?, item: String?) {
            bindChild(holder, item)
        }

        fun setTextColor(color:Int){
            this.textColor = color
        }

        protected fun bindChild(holder: BaseViewHolder?, s: String?) {
            if (holder == null) return
            holder.setText(R.id.tvCount,s)
                    .setTextColor(R.id.tvCount,textColor)
            // Child position 0 is labelled today, position 1 this week, and any later position
            // this month.
            when(holder.adapterPosition){
                0 ->{ holder.setText(R.id.tvTime,"今天") }
                1 ->{ holder.setText(R.id.tvTime,"本周") }
                else ->{ holder.setText(R.id.tvTime,"本月") }
            }
        }

    }

}

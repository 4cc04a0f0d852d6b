/*
 * Draws a comparison bar chart for each overview item: a title, two legends, a Y-axis column and a
 * grid of paired bars. For each card, setupYAxis scans the item's points and picks a rounded top
 * value, builds the axis labels and returns that top. bindContent then passes the top to a new
 * XAxisAdapter, which scales every bar against it. Both inner adapters are created anew on every
 * bind. setMaxValue has to run before the X adapter binds, because bar heights are divided by it.
 */
package com.mivatro.mod_statistic.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.response.mod_statistic.GeneralOverviewResponse
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_statistic.R

class GeneralOverviewAdapter(list: List<GeneralOverviewResponse?>?) :
    BaseQuickAdapter<GeneralOverviewResponse?, BaseViewHolder>(
        R.layout.statistic_general_overview_item,
        list
    ) {
    override fun convert(holder: BaseViewHolder?, item: GeneralOverviewResponse?) {
        bindContent(holder, item)
    }

    protected open fun bindContent(holder: BaseViewHolder?, response: GeneralOverviewResponse?) {
        holder!!.setText(R.id.tvTitle, response?.title)
            .setText(R.id.tvLeftLegend, response?.last)
            .setText(R.id.tvRightLegend, response?.now)

        // The value returned here is both the top axis label and the divisor for every bar height,
        // so it has to be computed before the X adapter is created.
        val max = setupYAxis(response, holder)
        val adapter = XAxisAdapter(response?.list?.toMutableList())
        adapter.setMaxValue(max)
        holder.getView<RecyclerView>(R.id.rvX).run {
            // With four columns, the fifth and later points wrap onto further rows.
            layoutManager = GridLayoutManager(mContext, 4)
            this.adapter = adapter
        }

    }

    private fun setupYAxis(response: GeneralOverviewResponse?, holder: BaseViewHolder): Int {
        val dataList = response?.list?:ArrayList()
        var maxValue = 0
        dataList.forEach {
            // The values are truncated to Int before comparing, so a value of 5.9 counts as 5
            // here.
            maxValue = maxValue.coerceAtLeast(it.last.toInt()).coerceAtLeast(it.now.toInt())
        }
        val valueList = mutableListOf<Int>()
        val axisValue : Int
        // Small data gets a fixed 0–10 axis in steps of 2, which keeps the divisor at 10 rather
        // than something tiny.
        if (maxValue < 6) {
            axisValue = 10
            valueList.add(10)
            valueList.add(8)
            valueList.add(6)
            valueList.add(4)
            valueList.add(2)
            valueList.add(0)
        }else {
            // Example: a maximum of 23 gives value 6 and a top of 30, so the labels are 30, 24,
            // 18, 12, 6, 0. There are always six labels, and the top always lands 6 to 10 above
            // the maximum.
            val value = (maxValue / 5) + 2
            axisValue = value * 5
            for (i in axisValue downTo 0 step value) {
                valueList.add(i)
            }
        }
        holder.getView<RecyclerView>(R.id.rvY).run {
            layoutManager = LinearLayoutManager(mContext,RecyclerView.VERTICAL,false)
            // The labels are listed largest first, so the top row shows the axis maximum.
            adapter = YAxisAdapter(valueList)
        }

        return  axisValue
    }


    inner class YAxisAdapter(list: List<Int>?) : BaseQuickAdapter<Int, BaseViewHolder>(
        R.layout.statistic_general_overview_y_item,
        list
    ) {
        override fun convert(holder: BaseViewHolder?, item: Int?) {
            bindYValue(holder, item)
        }

        protected open fun bindYValue(holder: BaseViewHolder?, item: Int?) {
            // setGone takes a visibility flag, so horLine1 is shown on every row except the last
            // (the 0 label), and horLine2 on every row except the first (the top label).
            holder!!.setText(R.id.tvY, item?.toString())
                .setGone(R.id.horLine1, holder.adapterPosition != mData.size - 1)
                .setGone(R.id.horLine2, holder.adapterPosition != 0)

        }
    }

    inner class XAxisAdapter(list: List<GeneralOverviewResponse.DataList>?) :
        BaseQuickAdapter<GeneralOverviewResponse.DataList, BaseViewHolder>(
            R.layout.statistic_general_overview_x_item,
            list
        ) {

        /**
         * This stays 0 until setMaxValue is called. setupYAxis never returns less than 10.
         */
        private var maxValue :Int = 0
        fun setMaxValue(value:Int) {
            this.maxValue = value
        }

        override fun convert(holder: BaseViewHolder?, item: GeneralOverviewResponse.DataList?) {
            bindBars(holder, item)
        }

        protected open fun bindBars(
            holder: BaseViewHolder?,
            item: GeneralOverviewResponse.DataList?
        ) {
            val  nowValue = item?.now?:0f
            val  lastValue = item?.last?:0f
            // Equal non-zero values count as down. A pair that is both zero counts as up and gets
            // the up colour and icon.
            val  isUp = nowValue > lastValue || (nowValue == 0f && lastValue == 0f)

            // The minus sign is stripped because the direction is already shown by the colour and
            // the arrow.
            holder!!.setText(R.id.tvXValue, item?.text)
                .setText(R.id.tvRatio, item?.chain_ratio?.replace("-",""))
                .setTextColor(
                    R.id.tvRatio, ColorUtils.getColor(
                        if (isUp) {
                            R.color.redF3726E
                        } else {
                            R.color.green80C269
                        }
                    )
                )
            val iconId =  if (isUp) {
                R.mipmap.statistic_sale_coclpit_up_icon
            }else {
                R.mipmap.statistic_sale_coclpit_down_icon
            }
            holder.getView<ImageView>(R.id.imgArrow).run {
                ImageLoader.loadImage(mContext, iconId, this)
            }

            val rangCell = holder.getView<View>(R.id.leftBar) //占 114
            val rangybgdt = holder.getView<View>(R.id.rightBar)
            // Height in px = value / maxValue × dp_114. Example: now 15 with maxValue 30 gives
            // half of dp_114.
            val rangCellProgress : Double = ((item?.now?.toDouble()?:0.0) / this.maxValue )* mContext.resources.getDimensionPixelOffset(R.dimen.dp_114)
            val rangybgdtProgress : Double = ((item?.last?.toDouble()?:0.0) / this.maxValue )* mContext.resources.getDimensionPixelOffset(R.dimen.dp_114)
            // The left bar takes its height from last and the right bar from now, which matches
            // the left legend (last) and the right legend (now).
            var params = RelativeLayout.LayoutParams(mContext.resources.getDimensionPixelOffset(R.dimen.dp_9),rangybgdtProgress.toInt())
            params.addRule(RelativeLayout.LEFT_OF, R.id.centerLine)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            // Both bars use the same bottom margin, so they rise from one shared baseline.
            params.bottomMargin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_23);
            params.rightMargin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_2)
            rangCell.layoutParams = params

            params = RelativeLayout.LayoutParams(mContext.resources.getDimensionPixelOffset(R.dimen.dp_9),rangCellProgress.toInt())
            params.addRule(RelativeLayout.RIGHT_OF, R.id.centerLine)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            params.bottomMargin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_23);
            params.leftMargin = mContext.resources.getDimensionPixelOffset(R.dimen.dp_2)
            rangybgdt.layoutParams = params


            holder.getView<TextView>(R.id.tvRatio).run {
                // The taller bar's height plus dp_30 puts the ratio label dp_7 above the top of
                // the taller bar, since the bars already sit dp_23 above the bottom.
                val margin = rangCellProgress.coerceAtLeast(rangybgdtProgress).toInt() + mContext.resources.getDimensionPixelOffset(R.dimen.dp_30)
                params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                params.bottomMargin = margin
                layoutParams = params
            }


        }
    }
}

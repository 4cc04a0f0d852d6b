/*
 * Shows a centered, fixed-size dialog that lists projects with their percentages in a two-column
 * bordered grid. `initData` flattens each entry into two cells, the name followed by the percent,
 * so that each grid row pairs one name with its value. `initView` sets up the grid layout and the
 * divider decoration, and `initData` attaches the adapter. The cancel button only dismisses the
 * dialog.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_order.PerformanceRankResponse
import com.mivatro.lib_common.customview.itemdecoration.GridItemDecoration

/**
 *@description:方案提成比例弹框
 */
class PerformancePolicyDialog(context: Context, var data: List<PerformanceRankResponse.ProjectPercentInfo>) : BaseDialog(context, R.style.common_tips_dialog_style) {

    override fun setLayoutId(): Int {
        return R.layout.common_performance_policy_dialog
    }

    override fun initEvent() {
        findViewById<Button>(R.id.btnTipsCancle).setOnClickListener {
            dismiss()
        }

    }

    override fun initData() {

        // Two entries, A with 10% and B with 20%, give the list [A, 10%, B, 20%]. With a span of 2
        // this shows as the rows A | 10% and B | 20%. Empty data gives an empty grid.
        var list = mutableListOf<String>()
        data.forEach {
            list.add(it.project_name)
            list.add(it.percent)
        }
        findViewById<RecyclerView>(R.id.rvData).adapter = PolicyAdapter(list)

    }

    override fun initView() {
        // The span of 2 matches the two strings that `initData` adds per entry. Any other span
        // breaks the name and percent pairing.
        findViewById<RecyclerView>(R.id.rvData).layoutManager = GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(
                GridItemDecoration.Builder(context).setHadBorder(true)
                        .setSpan(R.dimen.dp_0_1)
                        .setColorResource(R.color.gray333333)
                        .build())
    }

    override fun initWindow(window: Window) {

        val attributes = window.attributes
        attributes.gravity = Gravity.CENTER
        // The width and height come from dimension resources converted to pixels.
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_245)
        attributes.height = context.resources.getDimensionPixelSize(R.dimen.dp_180)
        window.attributes = attributes
    }

    inner class PolicyAdapter : BaseQuickAdapter<String, BaseViewHolder> {
        constructor(list: List<String>) : super(R.layout.common_performance_policy_item, list)

        /**
         * The root of the item layout is cast to `TextView`, so that layout's root view must be a
         * `TextView`.
         */
        override fun convert(helper: BaseViewHolder?, item: String?) {
            (helper!!.itemView as TextView).text = item
        }

    }
}

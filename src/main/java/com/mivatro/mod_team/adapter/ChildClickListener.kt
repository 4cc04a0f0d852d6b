/*
 * Routes clicks on a cell of the nested image grid: an image tap goes to the outer adapter, and
 * the remove button goes to the inner grid.
 */
package com.mivatro.mod_team.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.bean.normal.SelectMultiGroupImgBean
import com.mivatro.mod_team.R

internal class ChildClickListener internal constructor(
    private val singleGroupAdapter: TeamSingleGroupAdapter,
    private val multiGroupAdapter: TeamMultiGroupAdapter,
    private val selectMultiGroupImgBean: SelectMultiGroupImgBean?,
    private val helper: BaseViewHolder
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            // helper is the outer group row, so the add callback reports the group's position, not
            // the cell's.
            R.id.imgSelect -> multiGroupAdapter.onImgClick(singleGroupAdapter, helper, position)
            // removeAt ignores the empty placeholder cell.
            R.id.ibtnRemove -> singleGroupAdapter.removeAt(position)
        }
    }
}

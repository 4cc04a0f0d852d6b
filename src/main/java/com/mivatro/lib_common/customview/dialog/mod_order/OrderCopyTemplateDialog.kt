/*
 * Runs a side dialog for choosing and ordering copy templates: one list shows every source
 * template with a check state, and the other holds the chosen ones. Toggling a source row adds it
 * to or removes it from the chosen list. Tapping a chosen row removes it and unchecks its source
 * row, and both lists are matched by key. Chosen rows can be reordered by long-press drag and
 * renamed through an input dialog that updates both lists. Confirm passes the copy object to the
 * listener and closes.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.VibrateUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_order.OrderDetailsResponse
import com.mivatro.lib_common.customview.dialog.adapter.CopyTemplateAdapter
import kotlinx.android.synthetic.main.common_order_copy_template_dialog.*
import java.util.Collections

/**
 * copy feeds both lists: source is the full template set and detail the already chosen entries
 * shown first.
 */
class OrderCopyTemplateDialog(context : Context, var copy: OrderDetailsResponse.Copy) : BaseDialog(context, R.style.common_dialog_def_style) {

    /**
     * Read only by the confirm button; when null, confirm simply closes the dialog.
     */
    var listener : OnConfirmClickListener? = null

    private var sourceAdapter : CopyTemplateAdapter? = null
    private var selectAdapter : CopyTemplateAdapter? = null

    override fun setLayoutId(): Int = R.layout.common_order_copy_template_dialog

    override fun initView() {
        rvSelect.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvTempList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    override fun initEvent() {

        btnCancle.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            listener?.onConfirm(copy)
            dismiss()
        }
    }

    override fun initData() {

        // The counter is rewritten after every add or remove from the chosen adapter's data size,
        // falling back to 0 if the adapter is missing.
        tvSelectNum.text = "已选模板${copy.detail.size}个"

        selectAdapter = CopyTemplateAdapter(copy.detail)
        // ItemTouchCallback reads this same flag to enable long-press drag, so only this list can
        // be dragged.
        selectAdapter?.isAlwaySelect = true
        selectAdapter?.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.tvContent -> {
                    // The key is read and the source row unchecked before removal, because removal
                    // shifts the positions that follow.
                    selectAdapter?.data?.get(position)?.key?.let {
                        setSourceItemUnCheck(it)
                        selectAdapter?.remove(position)

                        tvSelectNum.text = "已选模板${selectAdapter?.data?.size ?: 0}个"
                    }
                }

                R.id.ibtnEdit -> {
                    selectAdapter?.data?.get(position)?.let {
                        showEditDialog(it)
                    }
                }
            }
        }

        rvSelect.adapter = selectAdapter

        // selectAdapter was assigned just above, so the non-null assertion holds here.
        val touchCallback = ItemTouchCallback(selectAdapter!!)
        val touchHelper = ItemTouchHelper(touchCallback)
        touchHelper.attachToRecyclerView(rvSelect)

        // Mark source templates that are already part of the selection
        copy.source.forEach { source ->
            var check = false
            // A source item ends checked only if some detail key equals its key, and otherwise it
            // is reset to unchecked. For example, with source keys A, B and C and detail key B,
            // only B is checked.
            copy.detail.forEach { detail ->
                if (detail.key == source.key) {
                    check = true
                }
            }
            source.isCheck = check
        }

        sourceAdapter = CopyTemplateAdapter(copy.source)
        sourceAdapter?.setOnItemChildClickListener { adapter, view, position ->

            when (view.id) {
                R.id.tvContent -> {
                    sourceAdapter?.data?.get(position)?.let {
                        it.isCheck = !it.isCheck
                        sourceAdapter?.notifyItemChanged(position)
                        if (it.isCheck) {
                            // The same object is appended to the chosen list. If the row is gone,
                            // the labelled return leaves the whole handler and skips the counter
                            // update.
                            selectAdapter?.addData(sourceAdapter?.data?.get(position) ?: return@setOnItemChildClickListener)
                        } else {
                            // Removes the first chosen row carrying this key.
                            setSelectItemUnCheck(it.key)
                        }
                        tvSelectNum.text = "已选模板${selectAdapter?.data?.size ?: 0}个"
                    }

                }
            }
        }

        rvTempList.adapter = sourceAdapter
    }

    /**
     * Renames by key rather than by object reference, so the title changes in both lists. Each
     * list stops at its first match.
     */
    private fun showEditDialog(bean : OrderDetailsResponse.Copy.CopyBean) {

        InputTextDialog(context).apply {
            title = "模板名称编辑"
            hint = "请输入"

            onInputTextCallback = object : InputTextDialog.OnInputTextCallback {
                override fun inputComplete(content: String) {
                    sourceAdapter?.data?.let {
                        for (index in 0 until it.size) {
                            if (it[index].key == bean.key) {
                                it[index].title = content
                                sourceAdapter?.notifyItemChanged(index)
                                break
                            }
                        }

                        // Nested inside the source-list block, so the chosen list is renamed only
                        // when the source adapter has data.
                        selectAdapter?.data?.let { list ->

                            for (position in 0 until list.size) {
                                if (list[position].key == bean.key) {
                                    list[position].title = content
                                    selectAdapter?.notifyItemChanged(position)
                                    break
                                }
                            }
                        }
                    }
                }
            }
            show()
        }
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        // The dialog is docked to the right edge at full height, with its width taken from the
        // dp_451 dimension.
        attributes.gravity = Gravity.RIGHT
        attributes.width = context.resources.getDimensionPixelSize(R.dimen.dp_451)
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
    }

    /**
     * Clears only the check flag and redraws that row; the row itself stays in the source list.
     */
    private fun setSourceItemUnCheck(key : String) {
        sourceAdapter?.data?.let {
            for (index in 0 until it.size) {
                if (it[index].key == key) {
                    it[index].isCheck = false
                    sourceAdapter?.notifyItemChanged(index)
                    break
                }
            }
        }
    }

    /**
     * No match leaves the chosen list unchanged.
     */
    private fun setSelectItemUnCheck(key : String) {
        selectAdapter?.data?.let {
            for (index in 0 until it.size) {
                if (it[index].key == key) {
                    selectAdapter?.remove(index)
                    break
                }
            }
        }
    }

    class ItemTouchCallback(var adapter : CopyTemplateAdapter) : ItemTouchHelper.Callback() {

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Only vertical drag flags are set and the swipe flags are 0, so swiping is disabled.
            return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        }

        override fun onMove(recyclerView: RecyclerView, checkViewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

            val fromPosition = checkViewHolder.adapterPosition
            val targetPosition = target.adapterPosition

            // Moves the item one step at a time so the rows in between keep their order. Moving
            // index 1 to 3 in [a,b,c,d] swaps (1,2) then (2,3), giving [a,c,d,b].
            if (fromPosition < targetPosition) {
                for (position in fromPosition until targetPosition) {
                    Collections.swap(adapter.data, position, position + 1)
                }
            } else {
                // Upward moves walk back down to the target. Moving 3 to 1 swaps (3,2) then (2,1).
                for (position in fromPosition downTo targetPosition + 1) {
                    Collections.swap(adapter.data, position, position - 1)
                }
            }
            // The data is reordered before notifying. Returning true tells ItemTouchHelper the
            // move was applied.
            adapter.notifyItemMoved(fromPosition, targetPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
        }

        override fun isLongPressDragEnabled(): Boolean {
            return adapter.isAlwaySelect
        }

        override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
            // Vibrates for 70 ms whenever a drag becomes active, but not when the drag returns to
            // idle.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                VibrateUtils.vibrate(70)
            }
            super.onSelectedChanged(holder, actionState)
        }
    }

    interface OnConfirmClickListener {
        fun onConfirm(copy : OrderDetailsResponse.Copy)
    }

}

/*
 * Shows a panel on the right edge that lists status choices from list in a three-column grid and
 * reports the chosen status when confirm is tapped. initView builds the inner adapter from list.
 * Each row tap goes to the adapter's setCheck, which uses selectPosition to uncheck the item
 * chosen before. On confirm, getCheckKey scans the data for a checked item, and its status is
 * passed with the dialog to onScreenOrderClickListener.
 */
package com.mivatro.lib_common.customview.dialog.mod_estatelibrary

import android.content.Context
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.bean.response.mod_order.StatusScreenTypeResponse
import kotlinx.android.synthetic.main.common_screen_estate_hang_dish_dialog.*

class ScreenEstateHangDishDialog constructor(context: Context) : BaseDialog(context, R.style.common_dialog_def_style) {

    // Created in initView. The confirm handler reads it through a safe call, so until then
    // getCheckKey is skipped and the key passed is null.
    private var screenOrderAdapter:ScreenOrderAdapter? = null

    var onScreenOrderClickListener:OnScreenOrderClickListener? = null

    // Read only when initView builds the adapter, so it has to be assigned before that. Assigning
    // a different list afterwards does not reach the adapter.
    var list:MutableList<StatusScreenTypeResponse>? = null

    override fun setLayoutId(): Int = R.layout.common_screen_estate_hang_dish_dialog

    override fun initView() {
        rvScreen.layoutManager = GridLayoutManager(context, 3)
        screenOrderAdapter = ScreenOrderAdapter(list)
        // The tap only changes the data. convert then redraws each checkbox from isCheck, so the
        // data stays the source of the shown state.
        screenOrderAdapter?.setOnItemClickListener { _, _, position ->
            screenOrderAdapter?.setCheck(position)
        }
        rvScreen.adapter = screenOrderAdapter
    }

    override fun initEvent() {
        btnComfirm.setOnClickListener {
            if(onScreenOrderClickListener!=null){
                // The dialog does not dismiss itself here; the listener receives the dialog and
                // decides. With no listener set, confirm does nothing.
                onScreenOrderClickListener?.onClick(this,screenOrderAdapter?.getCheckKey())
            }
        }
    }

    override fun initData() {}

    override fun initWindow(window: Window) {
        val params = window.attributes
        // Right gravity with full height and the dp_225 width turns the dialog into a narrow
        // full-height strip along the right edge.
        params.gravity = Gravity.RIGHT
        params.width = context.resources.getDimensionPixelSize(R.dimen.dp_225)
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
    }

    inner class ScreenOrderAdapter(list: MutableList<StatusScreenTypeResponse>?) : BaseQuickAdapter<StatusScreenTypeResponse, BaseViewHolder>(R.layout.common_screen_order_dialog_item, list) {

        /**
         * This starts at the first item that arrives with isCheck set, or 0 when none is. The first
         * setCheck on another position therefore clears that item.
         */
        private var selectPosition: Int = list?.indexOfFirst { it.isCheck }?.takeIf { it >= 0 } ?: 0

        override fun convert(helper: BaseViewHolder?, item: StatusScreenTypeResponse?) {
            helper?.run {
                val cbContent = getView<CheckBox>(R.id.cbContent)
                cbContent.isChecked = item!!.isCheck
                cbContent.text = item.name
            }
        }

        // Toggles the tapped item and unchecks the previously selected one
        fun setCheck(position: Int) {
            // Example: with B at index 1 selected, tapping index 2 toggles C, sets B's isCheck to
            // false and moves selectPosition to 2. Tapping index 2 again only toggles C and leaves
            // selectPosition at 2.
            mData[position].toggle()
            if (selectPosition != position) {
                mData[selectPosition].isCheck = false
                selectPosition = position
            }
            // Refreshes every row, because up to two items may have changed.
            notifyDataSetChanged()
        }

        /**
         * Returns the status of the first checked item in list order, so the earliest one wins if
         * several are checked. Returns an empty string when none is.
         */
        fun getCheckKey(): String {
            mData.forEach {
                if(it.isCheck){
                    return it.status
                }
            }
            return ""
        }
    }

    interface OnScreenOrderClickListener {
        fun onClick(dialog: BaseDialog, key: String?)
    }
}

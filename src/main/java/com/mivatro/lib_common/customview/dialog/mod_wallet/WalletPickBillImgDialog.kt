/*
 * Bottom sheet with a 10-column grid of bill image slots, in which an empty string marks a "pick"
 * slot. Tapping an empty slot asks the host to pick images, and tapping a filled slot opens the
 * preview screen. Delete removes an entry. The host returns picked images through `addImgs` or
 * resets them through `reSelectImgs`. When the dialog is dismissed and `isCanChangeData` is true,
 * the adapter's current list is reported through `onResultCallback`.
 */
package com.mivatro.lib_common.customview.dialog.mod_wallet

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.adapter.WalletPickImgAdapter
import com.mivatro.lib_common.utils.SpanUtils
import java.io.Serializable

/**
 *
 * @Description:  选择账单图片
 */
class WalletPickBillImgDialog(context: Context) :
    BaseDialog(context, R.style.common_dialog_bottom_in_style) {

    /**
     * Starts with one empty entry, which shows a single pick slot until `data` replaces it.
     */
    private var adapter: WalletPickImgAdapter = WalletPickImgAdapter(mutableListOf(""))

    /**
     * 点击选择图片/结束选择图片 的回调
     */
    var onPickImgsCallback: OnPickImgsCallback? = null

    /**
     * 提示
     */
    var tipsText = ""

    /**
     * 是否可以根据adapter改变列表数据
     */
    var isCanChangeData = true

    /**
     * 数据展示
     */
    var data: MutableList<String>? = null

    override fun setLayoutId() = R.layout.common_wallet_pick_bill_img_dialog

    override fun initEvent() {

        // This runs for every dismissal, including the close icon, but reports only when the list
        // is editable.
        setOnDismissListener {
            if (isCanChangeData)
                onPickImgsCallback?.onResultCallback(adapter.data)
        }

        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun initView() {
        if (!TextUtils.isEmpty(tipsText)) {
            // The tip is replaced only when `tipsText` is non-empty. The span call gets orange and
            // the index of the last character, for example 5 for a 6-character tip.
            findViewById<TextView>(R.id.tvTips).text =
                SpanUtils.colorIntFrom(
                    context,
                    ColorUtils.getColor(R.color.orangeF19048),
                    tipsText,
                    tipsText.length - 1
                )
        }

        findViewById<RecyclerView>(R.id.rvImgs).layoutManager =
            GridLayoutManager(context, 10)
        // Copied to the adapter only here. Changing `isCanChangeData` later still gates the
        // dismiss callback but does not reach the adapter.
        adapter.isCanChangeData = isCanChangeData
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {

                R.id.imgPick -> {
                    // An empty string is a placeholder slot, not an image path.
                    if (TextUtils.isEmpty(this.adapter.data[position])) {
                        onPickImgsCallback?.onPickImg()
                    } else {
                        // Passes the whole list, including any empty placeholder, along with the
                        // tapped position as the starting index.
                        ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images", this.adapter.data as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle",true)
                            .navigation()
                    }
                }

                R.id.tvDelete -> {
                    this.adapter.removeImage(position)
                }

            }
        }
        findViewById<RecyclerView>(R.id.rvImgs).adapter = adapter

        // A null `data` leaves the single initial placeholder in place.
        data?.let { adapter.setNewData(it) }
    }

    override fun initWindow(window: Window) {
        val attributes = window.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = context.resources.getDimensionPixelSize(R.dimen.dp_213)
        window.attributes = attributes
    }


    fun addImgs(images: List<String>) {
        adapter.addImages(images)

    }

    fun reSelectImgs() {
        adapter.clearImgAndReSelect()
    }


    interface OnPickImgsCallback {

        /**
         * 点击事件
         */
        fun onPickImg()

        /**
         * Receives the adapter's list as it is at dismissal, after any additions and deletions.
         */
        fun onResultCallback(images: MutableList<String>)
    }

}

/*
 * Shows a bottom sheet with two five-column image grids, one for table-card pictures and one for
 * bill pictures, where a tap adds or previews an image, a delete button removes one, and a long
 * press can open a verification link. Data, ids, order id, edit flag and callback are plain fields
 * set by the caller and copied into the two adapters when initView runs. A tap on an empty slot
 * passes that grid's adapter to onPickImg so the caller fills the right grid. On dismiss the
 * non-empty paths of both grids go back through onResultCallback.
 */
package com.mivatro.lib_common.customview.dialog.mod_order

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.mivatro.lib_common.R
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.customview.dialog.adapter.WalletPickImgAdapter

import java.io.Serializable

/**
 * 选择台卡账单图的Dialog
 */
class OrderPickBillingDialog(context: Context) :
    BaseDialog(context, R.style.common_dialog_bottom_in_style) {

    private var onPickImgsCallback: OnPickImgsCallback? = null
    /**
     * Picture paths for the table grid, handed to tableAdapter only inside setTableAdapter; while
     * null, the grid keeps its single empty add slot.
     */
    private var dataTable: List<String>? = null
    /**
     * Matched to the table grid by position: the long-press handler reads dataTableIds[position],
     * so entry n belongs to picture n.
     */
    private var dataTableIds: List<String>? = null
    private var dataBill: List<String>? = null
    private var dataBillIds: List<String>? = null
    /**
     * Sent as the key parameter of the verification link; while it is empty, a long press does
     * nothing.
     */
    private var orderId: String = ""

    /**
     * Copied into the adapters only in initView, but read again on every dismiss, so a later
     * change still decides whether results are reported.
     */
    private var isCanChangeData: Boolean = true

    /**
     * Starts with one empty string, which the click handlers treat as the add slot rather than as
     * a picture.
     */
    private var tableAdapter: WalletPickImgAdapter = WalletPickImgAdapter(mutableListOf(""))
    private var billAdapter: WalletPickImgAdapter = WalletPickImgAdapter(mutableListOf(""))

    override fun setLayoutId(): Int {
        return R.layout.common_order_pick_bill_img_dialog
    }

    override fun initEvent() {
        setOnDismissListener {
            // Results are reported on every dismiss, including the close button, but only when
            // editing is allowed. A read-only dialog reports nothing. The empty add slot is no
            // picture, so only picked paths are reported.
            if (isCanChangeData) {
                onPickImgsCallback?.onResultCallback(tableAdapter.data.filter { it.isNotEmpty() }, billAdapter.data.filter { it.isNotEmpty() })
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    override fun initData() {

    }

    /**
     * Each grid reads its fields only here, so data set after this point does not reach the
     * adapters.
     */
    override fun initView() {
        setTableAdapter()
        setBillAdapter()
    }

    private fun setTableAdapter() {
        findViewById<RecyclerView>(R.id.rvImgs1).layoutManager = GridLayoutManager(context, 5)
        tableAdapter.isCanChangeData = isCanChangeData
        tableAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imgPick -> {
                    // An empty entry is the add slot, so the caller gets this adapter to fill. Any
                    // other entry opens the preview at this position with the grid's whole list.
                    if (TextUtils.isEmpty(tableAdapter.data[position])) {
                        onPickImgsCallback?.onPickImg(tableAdapter)
                    } else {
                        ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images", tableAdapter.data as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle", true)
                            .navigation()
                    }
                }
                R.id.tvDelete -> {
                    tableAdapter.removeImage(position)
                }
            }
        }
        tableAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            if (SPUtils.getInstance().getBoolean("is_open_block_verify", false) && dataTableIds != null && dataTableIds?.size != 0 && position < dataTableIds!!.size && !TextUtils.isEmpty(orderId)) {
                // The base comes from stored preferences with a built-in default, and the
                // parameters are appended as they are, without encoding.
                val url = SPUtils.getInstance().getString("block_base_url", "http://s.blockverify.example/blockchain-check-data/verify/index.html#/index?") + "token=" + dataTableIds!![position] + "&" + "key=" + orderId
                val uri = Uri.parse(url)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                // Started from the top activity rather than the dialog's context. ACTION_VIEW lets
                // the system choose the app that opens the link.
                ActivityUtils.getTopActivity().startActivity(intent)
                return@setOnItemChildLongClickListener true
            }
            false
        }
        findViewById<RecyclerView>(R.id.rvImgs1).adapter = tableAdapter
        // Without data, the adapter keeps its initial single add slot.
        if (dataTable != null) {
            tableAdapter.setNewData(dataTable)
        }
    }

    /**
     * Mirrors setTableAdapter for the bill grid, using rvImgs2, billAdapter and dataBillIds.
     */
    private fun setBillAdapter() {
        findViewById<RecyclerView>(R.id.rvImgs2).layoutManager = GridLayoutManager(context, 5)
        billAdapter.isCanChangeData = isCanChangeData
        billAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.imgPick -> {
                    if (TextUtils.isEmpty(billAdapter.data[position])) {
                        onPickImgsCallback?.onPickImg(billAdapter)
                    } else {
                        ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                            .withSerializable("images", billAdapter.data as Serializable)
                            .withInt("images_index", position)
                            .withBoolean("isShowGrayStyle", true)
                            .navigation()
                    }
                }
                R.id.tvDelete -> {
                    billAdapter.removeImage(position)
                }
            }
        }
        billAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            if (SPUtils.getInstance().getBoolean("is_open_block_verify", false) && dataBillIds != null && dataBillIds?.size != 0 && position < dataBillIds!!.size && !TextUtils.isEmpty(orderId)) {
                val url = SPUtils.getInstance().getString("block_base_url", "http://s.blockverify.example/blockchain-check-data/verify/index.html#/index?") + "token=" + dataBillIds!![position] + "&" + "key=" + orderId
                val uri = Uri.parse(url)
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = uri
                ActivityUtils.getTopActivity().startActivity(intent)
                return@setOnItemChildLongClickListener true
            }
            false
        }
        findViewById<RecyclerView>(R.id.rvImgs2).adapter = billAdapter
        if (dataBill != null) {
            billAdapter.setNewData(dataBill)
        }
    }

    /**
     * Pins the window to the bottom edge at full width, with a fixed height taken from the dp_213
     * dimension.
     */
    override fun initWindow(window: Window) {
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.dp_213)
        window.attributes = layoutParams
    }

    fun getOnPickImgsCallback(): OnPickImgsCallback? {
        return onPickImgsCallback
    }

    fun setOnPickImgsCallback(onPickImgsCallback: OnPickImgsCallback?) {
        this.onPickImgsCallback = onPickImgsCallback
    }

    fun getDataTable(): List<String>? {
        return dataTable
    }

    /**
     * Only stores the list, so calling it after initView does not refresh the shown images.
     */
    fun setDataTable(dataTable: List<String>?) {
        this.dataTable = dataTable
    }

    fun getDataTableIds(): List<String>? {
        return dataTableIds
    }

    fun setDataTableIds(dataTableIds: List<String>?) {
        this.dataTableIds = dataTableIds
    }

    fun getDataBill(): List<String>? {
        return dataBill
    }

    fun setDataBill(dataBill: List<String>?) {
        this.dataBill = dataBill
    }

    fun getDataBillIds(): List<String>? {
        return dataBillIds
    }

    fun setDataBillIds(dataBillIds: List<String>?) {
        this.dataBillIds = dataBillIds
    }

    fun getOrderId(): String {
        return orderId
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    fun isCanChangeData(): Boolean {
        return isCanChangeData
    }

    /**
     * Before initView this sets both adapters' edit mode. After it, only the dismiss report
     * follows the new value.
     */
    fun setCanChangeData(canChangeData: Boolean) {
        isCanChangeData = canChangeData
    }

    interface OnPickImgsCallback {

        /**
         * Receives the adapter of the grid whose add slot was tapped, so the caller knows which
         * list to extend.
         */
        fun onPickImg(adapter: WalletPickImgAdapter)

        /**
         * Called on dismiss with table paths first and bill paths second, empty slots removed.
         */
        fun onResultCallback(tableData: List<String>, billData: List<String>)

    }

}
